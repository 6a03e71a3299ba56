/*
 * Callbacks the collection presenter uses to reveal the list, append cards and toggle paging.
 */
package com.syletor.lady.module.collectmodule;

import com.syletor.lady.net.model.Card;

import java.util.List;

public interface CollectOperation {
    void hideHint();

    void updateList(List<Card> cards);

    void setCanLoadMore(Boolean canLoadMore);
}
