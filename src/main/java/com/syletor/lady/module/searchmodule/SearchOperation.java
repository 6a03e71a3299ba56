/*
 * Callbacks a search presenter uses to switch between hint and results and feed cards.
 */
package com.syletor.lady.module.searchmodule;

import com.syletor.lady.net.model.Card;

import java.util.List;

public interface SearchOperation {

    void hideHint();

    void showHint();

    void showRecyclerView();

    void updateList(List<Card> cards);

    void setCanLoadMore(boolean canLoadMore);

    void clearList();

}
