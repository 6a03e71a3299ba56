/*
 * Tests the two main-screen feeds. The first test opens the video tab, expects a first batch of
 * six cards with cids 34 down to 29, and then taps buttons on rows. Collecting row 0 toasts,
 * stores card 34 in the CardCacheRequest with argument 3 and flags it in the one with argument 1;
 * a second tap removes it again. Praising row 1 raises the shown count, the icon and the server's
 * favour count; a second tap reverts all three. The second test seeds both caches, runs offline
 * and expects each feed to show only its cached card. The icon and praises helpers look the row up
 * again each time because rows get rebound after every tap.
 */
package com.syletor.lady;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.syletor.lady.disk.CardCacheRequest;
import com.syletor.lady.module.articlemodule.ArticleFragment;
import com.syletor.lady.module.videomodule.VideoFragment;
import com.syletor.lady.net.model.Card;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The video feed's first batch, and collecting and praising an item; both feeds show the
 * cache when the first load fails.
 */
public class VideoFeedTest extends AppTestBase {

    /** The resource an item's image button shows, read anew as items get rebound. */
    static int icon(RecyclerView list, int item, int id) {
        // item is a child index among the visible rows, so 0 and 1 are the first two rows on
        // screen.
        ImageView view = list.getChildAt(item).findViewById(id);
        // getCreatedFromResId is the resource the drawable was loaded from, which is what lets it
        // be compared with R.mipmap ids.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    static String praises(RecyclerView list, int item) {
        return ((TextView) list.getChildAt(item).findViewById(R.id.praise_count)).getText().toString();
    }

    @Test
    public void firstBatchCollectAndPraise() throws Exception {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tab_video));
        // This takes the second fragment in the manager's list to be the video feed; unlike
        // ShareTest, it does not search by type.
        VideoFragment fragment = (VideoFragment) main.getSupportFragmentManager().getFragments().get(1);
        RecyclerView list = fragment.getView().findViewById(R.id.recycler);
        List<Card> cards = shown(list);
        // The wait relies on cards reflecting items loaded after shown() returned. It also needs
        // at least two children, because row 1 is used below.
        idleUntil(() -> cards.size() == 6 && list.getChildCount() > 1);
        assertEquals(Arrays.asList(34, 33, 32, 31, 30, 29), cids(cards));

        click(list.getChildAt(0).findViewById(R.id.collect_btn));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // The collected card must be written synchronously enough for these reads right after the
        // toast.
        assertNotNull(CardCacheTest.stored(3, 34));
        assertTrue(CardCacheTest.stored(1, 34).isCollect());
        // The icon is rebound later, so the test waits for the filled collect icon instead of
        // asserting at once.
        idleUntil(() -> icon(list, 0, R.id.collect_btn) == R.mipmap.collect_btn_a);
        click(list.getChildAt(0).findViewById(R.id.collect_btn));
        // The second tap uncollects, so the card must be gone from the collection cache.
        assertNull(CardCacheTest.stored(3, 34));
        idleUntil(() -> icon(list, 0, R.id.collect_btn) == R.mipmap.collect_btn);

        // The starting count is read from the server rather than assumed, so the test does not
        // depend on the seed value.
        int before = ArticleDetailTest.fetch(33).getFavourCount();
        assertEquals(String.valueOf(before), praises(list, 1));
        assertEquals(R.mipmap.praise_icon, icon(list, 1, R.id.praise_btn));
        click(list.getChildAt(1).findViewById(R.id.praise_btn));
        // Each tap changes the count by exactly one. For example, with 5 before, the row shows 6
        // after the first tap and 5 after the second.
        idleUntil(() -> praises(list, 1).equals(String.valueOf(before + 1)));
        assertEquals(R.mipmap.praise_icon_a, icon(list, 1, R.id.praise_btn));
        // The server count moves along with the shown count, so the tap must reach the server and
        // not only the row.
        assertEquals(before + 1, ArticleDetailTest.fetch(33).getFavourCount());
        click(list.getChildAt(1).findViewById(R.id.praise_btn));
        idleUntil(() -> praises(list, 1).equals(String.valueOf(before)));
        assertEquals(R.mipmap.praise_icon, icon(list, 1, R.id.praise_btn));
        assertEquals(before, ArticleDetailTest.fetch(33).getFavourCount());
    }

    @Test
    public void failedFirstLoadShowsTheCache() throws Throwable {
        login();
        Card article = new Card();
        article.setCid(2001);
        Card video = new Card();
        video.setCid(2002);
        video.setType(1);
        // The CardCacheRequest with 0 holds the article card and the one with 1 holds the video
        // card; only the video card has type 1.
        new CardCacheRequest(RuntimeEnvironment.getApplication(), 0).addCardCacheAsync(Arrays.asList(article));
        new CardCacheRequest(RuntimeEnvironment.getApplication(), 1).addCardCacheAsync(Arrays.asList(video));
        offline(() -> {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            ArticleFragment articles = (ArticleFragment) main.getSupportFragmentManager().getFragments().get(0);
            List<Card> shownArticles = shown(articles.getView().findViewById(R.id.recycler));
            // The article feed is on screen at start, so its cached card must appear without any
            // tab click. The video feed loads only after its tab is shown.
            idleUntil(() -> cids(shownArticles).equals(Arrays.asList(2001)));
            click(main.findViewById(R.id.tab_video));
            VideoFragment videos = (VideoFragment) main.getSupportFragmentManager().getFragments().get(1);
            List<Card> shownVideos = shown(videos.getView().findViewById(R.id.recycler));
            idleUntil(() -> cids(shownVideos).equals(Arrays.asList(2002)));
        });
    }
}
