/*
 * Tests sharing from an article's detail screen and from a row of the video list. Each test taps a
 * share button and then hands the open dialog to shareTo. shareTo taps one platform, requires the
 * dialog to close, and unwraps the started chooser into its ACTION_SEND intent, or returns null
 * when nothing was started. The tests then check that intent's subject and text and the latest
 * toast. Both tests log in first.
 */
package com.syletor.lady;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.syletor.lady.application.config.Constants;
import com.syletor.lady.module.videomodule.VideoFragment;
import com.syletor.lady.net.model.Card;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The share dialog's platforms go to the share SDK, which opens Android's chooser; the
 * result toasts 分享成功 / 分享失败.
 */
public class ShareTest extends AppTestBase {

    /** Taps a platform in the share dialog the screen just showed; the SDK's chooser, if any. */
    static Intent shareTo(Activity activity, int platform) {
        // getLatestDialog is simply the most recent dialog Robolectric has seen, so shareTo must
        // be called right after the tap that opened the share dialog, before any other dialog
        // appears.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(dialog.findViewById(platform));
        assertFalse(dialog.isShowing());
        // getNextStartedActivity takes the intent off the shadow activity's queue, so each started
        // activity is seen once. A null here means the tap started nothing, which is the failure
        // case that callers assert on.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        if (chooser == null) {
            return null;
        }
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser only wraps the real send intent, which it carries in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    @Test
    public void articleShareOpensChooserOrReportsFailure() {
        login();
        Card card = ArticleDetailTest.fetch(3);

        Activity article = ArticleDetailTest.open(card);
        click(article.findViewById(R.id.share_btn));
        Intent send = shareTo(article, R.id.wx_btn);
        // The subject must be exactly the card's title, and the text must end with the article
        // link (BASE_URL + "/article/3"), so the link has to come last in the shared text.
        assertEquals("夏日防晒全攻略", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(Constants.BASE_URL + "/article/3"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        // A card with neither link nor image leaves a QQ share nothing to send.
        Card bare = new Card();
        // Only a cid and a title are set, so the card has no link and no image. The QQ tap must
        // then start no chooser and toast failure.
        bare.setCid(3);
        bare.setTitle("夏日防晒全攻略");
        Activity second = ArticleDetailTest.open(bare);
        click(second.findViewById(R.id.share_btn));
        assertNull(shareTo(second, R.id.qq_btn));
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videoListShareGoesThroughFragment() throws Exception {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tab_video));
        VideoFragment videos = null;
        // The loop keeps the last VideoFragment it finds. If there is none, videos stays null and
        // the next line throws.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof VideoFragment) {
                videos = (VideoFragment) fragment;
            }
        }
        RecyclerView list = (RecyclerView) videos.getView().findViewById(R.id.recycler);
        // Rows are bound asynchronously, so the test waits for at least one child before reading
        // row 0 and its card.
        idleUntil(() -> list.getChildCount() > 0);
        Card card = shown(list).get(0);
        click(list.getChildAt(0).findViewById(R.id.share_btn));
        Intent send = shareTo(main, R.id.wx_m_btn);
        // The video link is plain string concatenation: VIDEO_BASE_URL followed directly by the
        // cid, with no "/video/" segment as the article link has.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(Constants.VIDEO_BASE_URL + card.getCid()));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }
}
