/*
 * Callbacks through which HotPresent hands pages of cards and paging state to the screen.
 */
package com.syletor.lady.module.hotmodule;

import com.syletor.lady.net.model.Card;

import java.util.List;

public interface HotOperation {

    void updateList(List<Card> cards);

    void stopRefreshing();

    void setCanLoadMore(Boolean canLoadMore);
}
