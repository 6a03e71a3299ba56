/*
 * Drives the article feed in MainActivity end to end. It seeds twenty cached cards, opens the
 * activity, and follows the first load, a scroll to the end and repeated pulls until the server
 * has nothing new. The card list is read live from the adapter, and pull calls the
 * SwipeRefreshLayout's listener directly.
 */
package com.syletor.lady;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.syletor.lady.disk.CardCacheRequest;
import com.syletor.lady.module.articlemodule.ArticleFragment;
import com.syletor.lady.net.model.Card;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The article feed's first load tops the server's cards up from the cache, scrolling
 * pages on through the cache, and a pull puts new cards on top until there are none.
 */
public class ArticleFeedTest extends AppTestBase {

    static void pull(SwipeRefreshLayout refresh) throws Exception {
        // The listener is read from the private mListener field so the refresh runs without a
        // swipe gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
    }

    @Test
    public void firstLoadScrollAndPull() throws Exception {
        login();
        // Twenty cards an earlier run cached, the last one stored the newest.
        List<Card> earlier = new ArrayList<>();
        for (int i = 1; i <= 20; i++) {
            Card card = new Card();
            card.setCid(1000 + i);
            card.setTitle("旧文章" + i);
            earlier.add(card);
        }
        // Key 0 is the store the feed reads; cids from 1001 up keep the cached cards apart from
        // the server's.
        new CardCacheRequest(RuntimeEnvironment.getApplication(), 0).addCardCacheAsync(earlier);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ArticleFragment fragment = (ArticleFragment) main.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = fragment.getView().findViewById(R.id.recycler);
        List<Card> cards = shown(list);
        idleUntil(() -> cards.size() == 21);
        assertEquals(21, new HashSet<>(cids(cards)).size());
        assertTrue(cards.get(0).getCid() <= 20);
        // Six server cards come first, then the cache newest first from 1020 down to 1006, fifteen
        // cards that make 21.
        assertEquals(1020, cards.get(6).getCid());

        // Scrolling past the end loads the last five cached cards, 1005 down to 1001, giving 26
        // and a final toast.
        list.scrollBy(0, 100000);
        idleUntil(() -> cards.size() == 26);
        assertEquals(1001, cards.get(25).getCid());
        assertEquals("没有更多内容了", ShadowToast.getTextOfLatestToast());

        SwipeRefreshLayout refresh = fragment.getView().findViewById(R.id.refresh);
        int first = cards.get(0).getCid();
        pull(refresh);
        // Each pull puts six new cards on top, pushing the previous first card to index 6; the
        // third pull brings only the last two, for 40 in all.
        idleUntil(() -> cards.size() == 32);
        assertEquals(first, cards.get(6).getCid());
        assertEquals(32, new HashSet<>(cids(cards)).size());
        pull(refresh);
        idleUntil(() -> cards.size() == 38);
        pull(refresh);
        idleUntil(() -> cards.size() == 40);
        pull(refresh);
        // A fourth pull finds nothing new and only shows a toast, so the count stays at 40.
        idleUntil(() -> "恭喜你刷完了所有的内容".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(40, cards.size());
    }
}
