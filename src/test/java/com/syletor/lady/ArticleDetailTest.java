/*
 * Tests the article detail screen against the running server. Cards are fetched fresh, parcelled
 * into an intent as the system would deliver them, and opened with Robolectric. The first test
 * checks the page URL, the mixed-content setting, the author and the time, then toggles praise
 * twice and collection three times, checking the view, the server count and the local collection
 * cache. The second reopens a stale card after praising it and checks that the screen shows the
 * praised state and can unpraise.
 */
package com.syletor.lady;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.syletor.lady.application.PinkApplication;
import com.syletor.lady.disk.CardCacheRequest;
import com.syletor.lady.module.articledetialmodule.ArticleDetailActivity;
import com.syletor.lady.net.model.Card;
import com.syletor.lady.net.model.CardsEntity;
import com.syletor.lady.net.model.ResponseHeaderEntity;
import com.syletor.lady.net.request.ContentRequest;
import com.syletor.lady.utils.Utils;
import com.syletor.lady.widget.BaseSubscriber;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Article detail shows the page, author and time, toggles praise and collection. */
public class ArticleDetailTest extends AppTestBase {

    /**
     * Fetches one card by cid for the current local user, so its favour count and praise flag are
     * as that user sees them, and waits until the reply arrives.
     */
    static Card fetch(int cid) {
        List<Card> got = new ArrayList<>();
        new ContentRequest().getCardsByCids(new BaseSubscriber<CardsEntity>() {
            @Override
            public void onNext(CardsEntity entity) {
                got.addAll(entity.getCards());
            }
        }, cid, PinkApplication.getInstance().getLocalUserId());
        idleUntil(() -> !got.isEmpty());
        return got.get(0);
    }

    /** Parcelled as the system delivers it: the screen gets a copy of the card. */
    static Intent delivered(Class<?> screen, Card card) {
        // Writing the intent to a parcel and reading it back hands the activity a separate Card,
        // so changes the screen makes never reach the test's card object.
        Parcel parcel = Parcel.obtain();
        new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("card", card).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent intent = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return intent;
    }

    static ArticleDetailActivity open(Card card) {
        // setup() drives the activity through create, start and resume.
        return Robolectric.buildActivity(ArticleDetailActivity.class, delivered(ArticleDetailActivity.class, card))
                .setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static int praiseIcon(Activity activity) {
        // Identifies the shown drawable by the resource id Robolectric recorded for it.
        return shadowOf(((ImageView) activity.findViewById(R.id.praise_icon)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsCardAndTogglesPraiseAndCollect() {
        // Another user's praise first, so the server's count is not the layout's 0.
        login();
        // An array, so the anonymous subscriber can set it.
        boolean[] done = new boolean[1];
        new ContentRequest().praise(new BaseSubscriber<ResponseHeaderEntity>() {
            @Override
            public void onNext(ResponseHeaderEntity header) {
                done[0] = true;
            }
        }, PinkApplication.getInstance().getLocalUserId(), 7);
        idleUntil(() -> done[0]);
        // The second login switches the local user, so the card is fetched by someone who has not
        // praised it, and count includes the first user's praise, making it at least 1.
        login();
        Card card = fetch(7);
        int count = card.getFavourCount();

        ArticleDetailActivity detail = open(card);
        WebView page = (WebView) detail.findViewById(R.id.content);
        // Robolectric's WebView records the URL instead of loading it.
        assertEquals(card.getUrl(), shadowOf(page).getLastLoadedUrl());
        // A secure page may not load scripts over plain HTTP.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.getSettings().getMixedContentMode());
        assertEquals(card.getContentAuthor(), text(detail, R.id.source));
        assertEquals(Utils.generateTimelineEndDay(card.getContentCreateTime()), text(detail, R.id.time));
        // The count arrives asynchronously, so it is polled rather than asserted.
        idleUntil(() -> text(detail, R.id.praise_count).equals("" + count));

        click(detail.findViewById(R.id.praise_btn));
        idleUntil(() -> text(detail, R.id.praise_count).equals("" + (count + 1)));
        assertEquals(R.mipmap.praise_icon_a, praiseIcon(detail));
        // fetch checks the count on the server, not only on the screen.
        assertEquals(count + 1, fetch(7).getFavourCount());
        click(detail.findViewById(R.id.praise_btn));
        idleUntil(() -> text(detail, R.id.praise_count).equals("" + count));
        assertEquals(R.mipmap.praise_icon, praiseIcon(detail));
        assertEquals(count, fetch(7).getFavourCount());

        // Key 3 is the store the collection screen reads, as CardCacheTest also uses it.
        CardCacheRequest collection = new CardCacheRequest(RuntimeEnvironment.getApplication(), 3);
        click(detail.findViewById(R.id.collect_btn));
        // The toast and the label change at once while the cache write completes later, so these
        // are asserted directly and the cache is polled.
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已收藏", text(detail, R.id.collect_text));
        idleUntil(() -> collection.findCardByCid(7) != null);
        click(detail.findViewById(R.id.collect_btn));
        assertEquals("收藏", text(detail, R.id.collect_text));
        idleUntil(() -> collection.findCardByCid(7) == null);
        // A third tap collects again, and a freshly opened screen for the same card shows it as
        // collected.
        click(detail.findViewById(R.id.collect_btn));
        idleUntil(() -> collection.findCardByCid(7) != null);
        assertEquals("已收藏", text(open(card), R.id.collect_text));
    }

    @Test
    public void reopenedFromTheFeedAPraisedCardUnpraises() {
        login();
        // Card 8 rather than 7 keeps this test's praises apart from the other test's on the shared
        // server.
        Card card = fetch(8);
        int count = card.getFavourCount();
        ArticleDetailActivity first = open(card);
        idleUntil(() -> text(first, R.id.praise_count).equals("" + count));
        click(first.findViewById(R.id.praise_btn));
        idleUntil(() -> text(first, R.id.praise_count).equals("" + (count + 1)));

        // The feed still holds the card as it was before the praise.
        ArticleDetailActivity again = open(card);
        // The card passed in still has the old count and is not praised, yet the screen must show
        // count + 1, so it cannot be relying on the intent's card alone.
        idleUntil(() -> text(again, R.id.praise_count).equals("" + (count + 1)));
        assertEquals(R.mipmap.praise_icon_a, praiseIcon(again));
        click(again.findViewById(R.id.praise_btn));
        // Waits for any change, then checks below that the count went back to count rather than up
        // to count + 2.
        idleUntil(() -> !text(again, R.id.praise_count).equals("" + (count + 1)));
        assertEquals(count, fetch(8).getFavourCount());
        assertEquals("" + count, text(again, R.id.praise_count));
        assertEquals(R.mipmap.praise_icon, praiseIcon(again));
    }
}
