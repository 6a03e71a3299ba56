/*
 * Fetches selection cards page by page through ContentRequest, starting at page 1 with 15 cards
 * per page. Each reply, success or failure, stops the spinner and tells the screen whether another
 * page may follow. A successful reply hands over the cards and then advances mCurPage; a failure
 * leaves the page number as it was.
 */
package com.syletor.lady.module.hotmodule;

import android.support.annotation.NonNull;

import com.syletor.lady.module.basemodule.BasePresent;
import com.syletor.lady.net.model.CardsEntity;
import com.syletor.lady.net.request.ContentRequest;
import com.syletor.lady.widget.BaseSubscriber;

public class HotPresent extends BasePresent {

    private final HotOperation operation;
    private ContentRequest contentRequest;
    private int mCurPage = 1;
    private int mPageSize = 15;

    public HotPresent(@NonNull HotOperation operation) {
        this.operation = operation;
        this.contentRequest = new ContentRequest();
    }

    public void loadData() {
        getContents();
    }

    private void getContents(){
        contentRequest.getSelection(new BaseSubscriber<CardsEntity>(){
            @Override
            public void onNext(CardsEntity cardsEntity) {
                operation.stopRefreshing();
                // A short page marks the end: a full page of 15 cards allows another load, while a
                // page of 9 turns further scroll loads off.
                if (cardsEntity.getCards().size() < mPageSize) {
                    operation.setCanLoadMore(false);
                } else {
                    operation.setCanLoadMore(true);
                }
                operation.updateList(cardsEntity.getCards());
                // Advanced only after a successful reply, once the cards have been handed to the
                // screen.
                mCurPage++;
            }

            @Override
            public void onError(Throwable e) {
                operation.stopRefreshing();
                // The next scroll asks for the same page again.
                operation.setCanLoadMore(true);
                super.onError(e);
            }
        }, mCurPage, mPageSize);
    }

}
