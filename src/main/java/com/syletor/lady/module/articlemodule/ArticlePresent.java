/*
 * Loads the article feed from the network and from a local card cache, and counts in offset how
 * many cards the screen has received. firstLoad fetches from the network and then fills from the
 * cache, either when the request fails or when the result is short. getNew fetches again for
 * pull-to-refresh, and loadData reads the next cache page for scroll paging. Network cards are
 * stored in the cache in reverse order and added to offset, so later cache reads skip past them.
 * All results reach the screen through ArticleOperation.
 */
package com.syletor.lady.module.articlemodule;

import android.content.Context;
import android.support.annotation.NonNull;

import com.syletor.lady.application.PinkApplication;
import com.syletor.lady.disk.CardCacheRequest;
import com.syletor.lady.module.basemodule.BasePresent;
import com.syletor.lady.net.model.Card;
import com.syletor.lady.net.model.CardsEntity;
import com.syletor.lady.net.request.ContentRequest;
import com.syletor.lady.utils.ToastUtils;
import com.syletor.lady.widget.BaseSubscriber;

import java.util.ArrayList;
import java.util.List;

public class ArticlePresent extends BasePresent {
    private final ArticleOperation operation;
    /**
     * Page size for cache reads; a page shorter than this means the cache has no more.
     */
    private int cacheSize = 15;
    /**
     * Skip count for the next cache read. Both network and cache results add to it, and nothing
     * lowers it.
     */
    private int offset = 0;
    private ContentRequest contentRequest;
    private CardCacheRequest articleCacheRequest;

    public ArticlePresent(@NonNull ArticleOperation operation, Context context) {
        this.operation = operation;
        contentRequest = new ContentRequest();
        articleCacheRequest = new CardCacheRequest(context, 0);
    }


    public void loadData() {
        articleCacheRequest.getCardCache(new BaseSubscriber<List<Card>>() {
            @Override
            public void onNext(List<Card> cards) {
                if (cards != null) {
                    // Moves past this page before delivering it. Example: a page of 15 moves
                    // offset from 15 to 30 and keeps paging on, while a page of 7 turns paging off
                    // and shows a short toast.
                    offset += cards.size();
                    if (cards.size() < cacheSize) {
                        operation.setCanLoadMore(false);
                        ToastUtils.showShort("没有更多内容了");
                    } else {
                        operation.setCanLoadMore(true);
                    }
                    operation.getCache(cards);
                }
            }
        }, cacheSize, offset);
    }

    public void getNew() {
        contentRequest.getContents(new BaseSubscriber<CardsEntity>() {
            @Override
            public void onNext(CardsEntity response) {
                // The spinner stops first, so it ends whatever the response holds.
                operation.stopRefreshing();
                if (response.getCards() != null) {
                    if (response.getCards().size() > 0) {
                        // The cards are cached, shown at the top, then counted into offset so the
                        // next cache read skips as many cards as the list now holds. An empty list
                        // only shows a toast, and a null list does nothing.
                        addToCache(response.getCards());
                        operation.getNew(response.getCards());
                        offset += response.getCards().size();
                    } else {
                        ToastUtils.showShort("恭喜你刷完了所有的内容");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                operation.stopRefreshing();
                super.onError(e);
            }
        }, PinkApplication.getInstance().getLocalUserId(), 0);
    }

    public void firstLoad() {
        contentRequest.getContents(new BaseSubscriber<CardsEntity>() {
            @Override
            public void onNext(CardsEntity response) {
                operation.stopRefreshing();
                // Paging is switched on before the result is checked; a short cache top-up below
                // may switch it off again.
                operation.setCanLoadMore(true);
                if (response.getCards() != null) {
                    operation.getNew(response.getCards());
                    addToCache(response.getCards());
                    // Counted before the top-up, so the cache read skips the cards just stored.
                    offset += response.getCards().size();
                    // A short first page is topped up from the cache. Example: 10 network cards
                    // leave offset at 10, so loadData asks for 15 cached cards after the first 10.
                    if (response.getCards().size() < cacheSize) {
                        loadData();
                    }
                } else {
                    // With no card list at all, the screen is filled from the cache, starting at
                    // the current offset.
                    loadData();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Keeps scroll paging working and fills the list from the cache after a failed
                // request.
                operation.setCanLoadMore(true);
                operation.stopRefreshing();
                super.onError(e);
                loadData();
            }
        }, PinkApplication.getInstance().getLocalUserId(), 0);
    }


    /**
     * Builds a reversed copy, so the cache receives the response's last card first; the caller's
     * list keeps its order.
     */
    private void addToCache(List<Card> cards) {
        List<Card> cacheList = new ArrayList<>();
        for (int i = cards.size() - 1; i >= 0; i--) {
            cacheList.add(cards.get(i));
        }
        articleCacheRequest.addCardCacheAsync(cacheList);
    }
}
