/*
 * Wraps one of four DAOs, chosen by key in the constructor, and routes reads and writes to it. All
 * async work goes through one static single-thread executor shared by every instance, so tasks
 * from any screen run in the order submitted and never overlap in the database. getCardCache
 * queries on that thread and delivers the result on the main thread through RxJava. findCardByCid
 * and clearCache bypass the executor and do not wait for queued writes.
 */
package com.syletor.lady.disk;

import android.content.Context;

import com.syletor.lady.disk.dao.ArticleDao;
import com.syletor.lady.disk.dao.CardDao;
import com.syletor.lady.disk.dao.CollectionDao;
import com.syletor.lady.disk.dao.HotDao;
import com.syletor.lady.disk.dao.VideoDao;
import com.syletor.lady.net.model.Card;
import com.syletor.lady.widget.BaseSubscriber;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The card cache of one key: 0 article, 1 video, 2 hot, 3 collection. The async calls run one
 * after another on one disk thread, so a read sees the writes asked for before it.
 */
public class CardCacheRequest {
    /**
     * Static, so the ordering holds across all instances and keys, not just within one.
     */
    private static final ExecutorService DISK = Executors.newSingleThreadExecutor();
    private final CardDao<?> dao;

    public CardCacheRequest(Context context, int key) {
        // Any key other than 0, 1 or 2, negatives included, selects the collection table.
        if (key == 0) {
            dao = new ArticleDao(context);
        } else if (key == 1) {
            dao = new VideoDao(context);
        } else if (key == 2) {
            dao = new HotDao(context);
        } else {
            dao = new CollectionDao(context);
        }
    }

    /**
     * Delivers count cards from offset, newest first, on the main thread.
     */
    public void getCardCache(BaseSubscriber<List<Card>> subscriber, final int count,
                             final int offset) {
        // fromCallable defers the query until subscription, so it joins the DISK queue behind
        // earlier writes. For example, addCardCacheAsync followed by getCardCache returns the
        // added cards.
        Observable.fromCallable(new Callable<List<Card>>() {
            @Override
            public List<Card> call() {
                return dao.queryForLimit(count, offset);
            }
        }).subscribeOn(Schedulers.from(DISK))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Returns at once. The list is read later on the disk thread, so the caller must not change it
     * afterwards.
     */
    public void addCardCacheAsync(final List<Card> cards) {
        DISK.execute(new Runnable() {
            @Override
            public void run() {
                dao.add(cards);
            }
        });
    }

    public void addSingleCardCacheAsync(final Card card) {
        DISK.execute(new Runnable() {
            @Override
            public void run() {
                dao.add(card);
            }
        });
    }

    public void updateSingleCardAsync(final Card card) {
        DISK.execute(new Runnable() {
            @Override
            public void run() {
                dao.update(card);
            }
        });
    }

    public void removeSingleCardAsync(final Card card) {
        DISK.execute(new Runnable() {
            @Override
            public void run() {
                dao.delete(card);
            }
        });
    }

    /**
     * Runs on the caller's thread.
     */
    public Card findCardByCid(int cid) {
        return dao.findCardByID(cid);
    }

    /**
     * Runs on the caller's thread.
     */
    public void clearCache() {
        dao.clearCards();
    }
}
