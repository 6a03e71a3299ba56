/*
 * Tests CardCacheRequest through its asynchronous calls as the presenters make them, with each
 * store chosen by an int key. page and stored read back through getCardCache, whose reply comes
 * after the writes queued before it, so the tests can check writes without sleeping. The second
 * test checks the collection screen's empty hint and its pages of ten.
 */
package com.syletor.lady;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syletor.lady.disk.CardCacheRequest;
import com.syletor.lady.module.collectmodule.CollectActivity;
import com.syletor.lady.net.model.Card;
import com.syletor.lady.widget.BaseSubscriber;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The card cache's rules as the presenters use them, and the collection screen's pages.
 */
public class CardCacheTest extends AppTestBase {

    /**
     * A new request object every time; the key, not the instance, selects the stored data, so
     * instances share it.
     */
    static CardCacheRequest cache(int key) {
        return new CardCacheRequest(RuntimeEnvironment.getApplication(), key);
    }

    /** count cards from offset, read after every write asked for before. */
    static List<Card> page(int key, int count, int offset) {
        // Holds the replies so the wait can see them; only the first page delivered is returned.
        List<List<Card>> read = new ArrayList<>();
        cache(key).getCardCache(new BaseSubscriber<List<Card>>() {
            @Override
            public void onNext(List<Card> cards) {
                read.add(cards);
            }
        }, count, offset);
        idleUntil(() -> !read.isEmpty());
        return read.get(0);
    }

    /** The card of that cid in the cache once the writes asked for before are done, or null. */
    static Card stored(int key, int cid) {
        // Reading a page first makes the direct findCardByCid run after the pending writes.
        page(key, 1, 0);
        return cache(key).findCardByCid(cid);
    }

    static List<Card> cards(int from, int to) {
        List<Card> cards = new ArrayList<>();
        for (int cid = from; cid <= to; cid++) {
            Card card = new Card();
            card.setCid(cid);
            card.setTitle("卡片" + cid);
            cards.add(card);
        }
        return cards;
    }

    @Test
    public void storedFeedPagesNewestFirstUpdatesAndDeletes() {
        // A reply [1..6], then a later reply [7, 8], each stored reversed as the presenters do.
        for (List<Card> reply : Arrays.asList(cards(1, 6), cards(7, 8))) {
            // Stored in the order 6, 5, 4, 3, 2, 1, 8, 7; pages come back in reverse of that
            // order.
            Collections.reverse(reply);
            cache(1).addCardCacheAsync(reply);
        }
        // Reversing the stored order gives 7, 8, 1, 2 for the first four.
        assertEquals(Arrays.asList(7, 8, 1, 2), cids(page(1, 4, 0)));
        // Offset 4 with count 10 returns only the remaining four; a count past the end is not an
        // error.
        assertEquals(Arrays.asList(3, 4, 5, 6), cids(page(1, 10, 4)));
        // Another key sees none of these cards.
        assertTrue(page(0, 10, 0).isEmpty());

        Card card = cards(2, 2).get(0);
        card.setFavourCount(5);
        card.setIsFavoured(1);
        card.setCollect(true);
        // The update finds the stored card by cid and overwrites its favour count, favoured flag
        // and collect flag.
        cache(1).updateSingleCardAsync(card);
        Card updated = stored(1, 2);
        assertEquals(5, updated.getFavourCount());
        assertEquals(1, updated.getIsFavoured());
        assertTrue(updated.isCollect());
        // Index 3 of the full page is cid 2, so the update kept the card's place in the order.
        assertEquals(5, page(1, 8, 0).get(3).getFavourCount());

        cache(1).removeSingleCardAsync(card);
        assertNull(stored(1, 2));
        // Removing cid 2 leaves the other cards in their order.
        assertEquals(Arrays.asList(7, 8, 1, 3, 4, 5, 6), cids(page(1, 10, 0)));
    }

    @Test
    public void collectionsShowAHintOrPagesOfTen() throws Exception {
        CollectActivity empty = Robolectric.buildActivity(CollectActivity.class).setup().get();
        // getCardCache replies in order, so once this read returns, the screen's own earlier read
        // has been delivered.
        page(3, 1, 0); // after the screen's own read
        assertEquals(View.VISIBLE, empty.findViewById(R.id.hint).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.recycler).getVisibility());

        // Twelve cards collected one by one: the last collected shows first.
        for (Card card : cards(1, 12)) {
            // Each single add goes on top, so cid 12, added last, pages first.
            cache(3).addSingleCardCacheAsync(card);
        }
        CollectActivity collect = Robolectric.buildActivity(CollectActivity.class).setup().get();
        RecyclerView list = (RecyclerView) collect.findViewById(R.id.recycler);
        List<Card> shown = shown(list);
        // Also waits for laid-out children, so the scroll that follows has views to move.
        idleUntil(() -> shown.size() == 10 && list.getChildCount() > 0);
        assertEquals(12, shown.get(0).getCid());
        // The first page holds ten cards, 12 down to 3.
        assertEquals(3, shown.get(9).getCid());
        assertEquals(View.GONE, collect.findViewById(R.id.hint).getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());

        // Scrolling to the end loads the remaining two, 2 and 1.
        list.scrollBy(0, 100000);
        idleUntil(() -> shown.size() == 12);
        assertEquals(1, shown.get(11).getCid());
    }
}
