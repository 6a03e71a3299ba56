/*
 * Callbacks the presenter uses to push praise, collect and card changes back to the article
 * screen.
 */
package com.syletor.lady.module.articledetialmodule;

import com.syletor.lady.net.model.Card;

public interface ArticleDetailOperation {
    void updateCollectState();

    void updateCard(Card card);

    void showCollectSuccess();

    void updatePraiseCount(boolean isPlus);
}
