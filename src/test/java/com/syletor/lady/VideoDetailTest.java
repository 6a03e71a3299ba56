/*
 * Tests the video detail screen with card 25. The card is first cached as collected, in the
 * CardCacheRequest with argument 3 and in the one with argument 1. The screen is then opened on
 * it. The test checks the loaded URL, and that opening raises view and realView by exactly one
 * both in the cache with argument 1 and on the server, while the cached collect flag survives.
 * Finally it calls the page's JavaScript bridge twice to flip between landscape and portrait.
 */
package com.syletor.lady;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.webkit.WebView;

import com.syletor.lady.application.config.Constants;
import com.syletor.lady.disk.CardCacheRequest;
import com.syletor.lady.module.videodetailmodule.VideoDetailActivity;
import com.syletor.lady.net.model.Card;

import java.lang.reflect.Method;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Video detail loads the page, counts the view into the cached card, turns the screen. */
public class VideoDetailTest extends AppTestBase {

    @Test
    public void loadsPageCountsViewAndTurnsScreen() throws Exception {
        login();
        Card card = ArticleDetailTest.fetch(25);
        // Collected in the video feed: in the collection and flagged in the video cache.
        card.setCollect(true);
        // This copy goes to the CardCacheRequest built with 3; the one with 1, kept as videos, is
        // the cache read back below.
        new CardCacheRequest(RuntimeEnvironment.getApplication(), 3).addSingleCardCacheAsync(card);
        CardCacheRequest videos = new CardCacheRequest(RuntimeEnvironment.getApplication(), 1);
        videos.addSingleCardCacheAsync(card);
        // addSingleCardCacheAsync returns before the write lands, so the test waits until the card
        // can be found before opening the screen.
        idleUntil(() -> videos.findCardByCid(25) != null);

        Activity detail = Robolectric.buildActivity(VideoDetailActivity.class,
                ArticleDetailTest.delivered(VideoDetailActivity.class, card)).setup().get();
        WebView page = detail.findViewById(R.id.content);
        assertEquals(Constants.VIDEO_BASE_URL + 25, shadowOf(page).getLastLoadedUrl());
        // card is the copy fetched before opening, so this wait ends only once the cached view
        // equals that value plus one. For example, 10 before becomes 11.
        idleUntil(() -> videos.findCardByCid(25).getView() == card.getView() + 1);
        assertEquals(card.getRealView() + 1, videos.findCardByCid(25).getRealView());
        // The view update must keep the isCollect flag set above, not replace the cached card with
        // one that lacks it.
        assertTrue(videos.findCardByCid(25).isCollect());
        assertEquals(card.getView() + 1, ArticleDetailTest.fetch(25).getView());

        // The bridge object is whatever the activity registered under the name "android". Its
        // class is not visible here, so the method is found by reflection, and setAccessible
        // allows the call when that class is not public.
        Object bridge = shadowOf(page).getJavascriptInterface("android");
        Method turn = bridge.getClass().getMethod("changeOrientation");
        turn.setAccessible(true);
        turn.invoke(bridge);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, detail.getRequestedOrientation());
        // A second call must flip back, so changeOrientation toggles between the two orientations
        // rather than always setting landscape.
        turn.invoke(bridge);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, detail.getRequestedOrientation());
    }
}
