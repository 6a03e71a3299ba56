/*
 * Callbacks the article presenter uses to push cards, spinner state and paging permission back
 * into the screen.
 */
package com.syletor.lady.module.articlemodule;

import com.syletor.lady.net.model.Card;

import java.util.List;

public interface ArticleOperation {
    void getCache(List<Card> cards);

    void getNew(List<Card> cards);

    void stopRefreshing();

    void setCanLoadMore(Boolean canLoadMore);
}
