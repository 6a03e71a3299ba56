/*
 * Reads collected cards from the local cache in pages of ten, starting at an offset the caller
 * gives, and passes each page to the screen through CollectOperation.
 */
package com.syletor.lady.module.collectmodule;

import android.content.Context;

import com.syletor.lady.disk.CardCacheRequest;
import com.syletor.lady.module.basemodule.BasePresent;
import com.syletor.lady.net.model.Card;
import com.syletor.lady.widget.BaseSubscriber;

import java.util.List;

public class CollectPresent extends BasePresent {
    private final CollectOperation operation;
    private CardCacheRequest cardCacheRequest;
    private int pageSize = 10;

    public CollectPresent(CollectOperation operation, Context context) {
        this.operation = operation;
        cardCacheRequest = new CardCacheRequest(context, 3);
    }

    public void loadData(int offset) {
        getCollectData(offset);
    }

    private void getCollectData(int offset) {
        cardCacheRequest.getCardCache(new BaseSubscriber<List<Card>>() {
            @Override
            public void onNext(List<Card> cards) {
                // A null result changes nothing, so paging stays off if the scroll listener
                // cleared it.
                if (cards != null) {
                    if (cards.size() > 0) {
                        operation.hideHint();
                    }

                    // A page shorter than pageSize ends paging. Example: 7 cards switch it off,
                    // while exactly 10 keep it on, so a total that is a multiple of 10 needs one
                    // more empty read before paging stops.
                    if (cards.size() < pageSize) {
                        operation.setCanLoadMore(false);
                    } else {
                        operation.setCanLoadMore(true);
                    }
                    operation.updateList(cards);
                }
            }
        }, pageSize, offset);
    }
}
