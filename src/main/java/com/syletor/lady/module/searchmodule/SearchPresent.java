/*
 * Runs searches for the search screen and reports back through SearchOperation. Typed text is
 * debounced, filtered and turned into a page-1 keyword search whose results replace the list,
 * while loadMore, changeType, searchByTag and loadMoreTag request other pages or modes through
 * ContentRequest. All these paths share the current key, next page and mode, and each successful
 * response passes through updateList, which advances the page and tells the view whether more may
 * follow.
 */
package com.syletor.lady.module.searchmodule;

import android.content.Context;
import android.widget.EditText;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.syletor.lady.application.PinkApplication;
import com.syletor.lady.module.basemodule.BasePresent;
import com.syletor.lady.net.model.CardsEntity;
import com.syletor.lady.net.request.ContentRequest;
import com.syletor.lady.widget.BaseSubscriber;
import com.syletor.lady.widget.ProgressSubscriber;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SearchPresent extends BasePresent {
    /**
     * Debounce window in milliseconds: typing "a" then "b" within 250 ms searches only "ab".
     */
    private static final int DURATION = 250;
    private final SearchOperation operation;

    /**
     * Next 1-based page to request, shared by keyword and tag paging; it is reset to 1 when a
     * search starts and advanced only by updateList.
     */
    private int mCurPage = 1;
    /**
     * Also the last-page test: a response with fewer cards than this ends paging.
     */
    private int mPageSize = 6;
    private ContentRequest contentRequest;
    private String mCurrentKey;
    /**
     * 0 for articles and 1 for videos, as the activity's tabs set it.
     */
    private int searchMode = 0;
    private Context context;

    public SearchPresent(SearchOperation operation, Context context) {
        this.operation = operation;
        contentRequest = new ContentRequest();
        this.context = context;
    }

    public void loadMore() {
        // Appends the page for the current key and mode; the error handler does nothing, so a
        // failure leaves the list as it was.
        contentRequest.search(mCurrentKey, mCurPage, mPageSize, searchMode)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CardsEntity>() {
                    @Override
                    public void call(CardsEntity cardsEntity) {
                        updateList(cardsEntity);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    public void addTextChangeListen(EditText editText) {
        // Debounce and filter stay on the main thread because the filter calls showHint and
        // hideHint on views; only the request moves to io.
        RxTextView.textChanges(editText)
                .subscribeOn(AndroidSchedulers.mainThread())
                .debounce(DURATION, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .filter(new SearchResultFilter())
                .observeOn(Schedulers.io())
                .switchMap(new Func1<CharSequence, Observable<CardsEntity>>() {
                    @Override
                    public Observable<CardsEntity> call(CharSequence charSequence) {
                        // Each request runs on its own io thread, so newer input drops one still in
                        // flight; a failed request ends only itself, not the listening.
                        return contentRequest.search(charSequence.toString(), mCurPage, mPageSize, searchMode)
                                .subscribeOn(Schedulers.io())
                                .onErrorResumeNext(Observable.<CardsEntity>empty());
                    }
                })
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CardsEntity>() {
                    // Each keyword result replaces the list instead of appending to it.
                    @Override
                    public void call(CardsEntity cardsEntity) {
                        operation.clearList();
                        updateList(cardsEntity);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    public int getSearchMode() {
        return searchMode;
    }

    public void setSearchMode(int searchMode) {
        this.searchMode = searchMode;
    }

    public void changeType(int mode) {
        // Restarts at page 1 in the new mode but keeps mCurrentKey; loadMore appends, so the
        // caller clears the list first.
        setSearchMode(mode);
        mCurPage = 1;
        loadMore();
    }

    public void searchByTag(int tid) {
        // The first tag page goes through ProgressSubscriber, and onNextListener replaces the
        // list; mCurrentKey is left untouched.
        mCurPage = 1;
        contentRequest.getCardByTag(new ProgressSubscriber<CardsEntity>(onNextListener, context), tid, mCurPage, mPageSize,
                PinkApplication.getInstance().getLocalUserId());
    }

    public void loadMoreTag(int tid) {
        // Later tag pages use a plain BaseSubscriber and are appended to the list.
        contentRequest.getCardByTag(new BaseSubscriber<CardsEntity>() {
            @Override
            public void onNext(CardsEntity cardsEntity) {
                updateList(cardsEntity);
            }
        }, tid, mCurPage, mPageSize,
                PinkApplication.getInstance().getLocalUserId());
    }

    private ProgressSubscriber.SubscriberOnNextListener<CardsEntity> onNextListener = new ProgressSubscriber.SubscriberOnNextListener<CardsEntity>() {
        @Override
        public void onNext(CardsEntity cardsEntity) {
            // Replaces the list, then shows results without the article and video tabs, as fits a
            // tag search.
            operation.clearList();
            updateList(cardsEntity);
            operation.showRecyclerView();
        }
    };

    // resets paging for every new input and lets only non-empty input through to the search
    private class SearchResultFilter implements Func1<CharSequence, Boolean> {

        @Override
        public Boolean call(CharSequence charSequence) {
            // Each emitted text restarts paging at page 1, and the key is set only for non-empty
            // text, which alone passes the filter.
            mCurPage = 1;
            mCurrentKey = null;
            if (charSequence.length() <= 0) {
                operation.showHint();
            } else {
                operation.hideHint();
                mCurrentKey = charSequence.toString();
            }
            return charSequence.length() > 0;
        }
    }

    private void updateList(CardsEntity cardsEntity) {
        // Any other retcode or a null card list changes nothing. Example: 6 cards means more may
        // load and the page goes from 1 to 2; 4 cards stops paging, though the page still
        // advances.
        if (cardsEntity.getRetcode() == 1 && cardsEntity.getCards() != null) {
            int count = cardsEntity.getCards().size();
            if (count < mPageSize) {
                operation.setCanLoadMore(false);
            } else {
                operation.setCanLoadMore(true);
            }
            mCurPage += 1;
            operation.updateList(cardsEntity.getCards());
        }
    }
}
