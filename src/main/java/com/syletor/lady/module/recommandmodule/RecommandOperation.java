/*
 * Callbacks the presenter uses to deliver fetched tags and report a successful submit.
 */
package com.syletor.lady.module.recommandmodule;

import com.syletor.lady.net.model.Tag;

import java.util.List;

public interface RecommandOperation {
    void updateList(List<Tag> list);

    void afterSubmit();
}
