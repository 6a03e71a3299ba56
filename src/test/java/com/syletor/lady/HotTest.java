/*
 * Checks paging on the hot tab against the server's data. firstPage opens the main screen,
 * switches to the hot tab and waits for 15 cards. Each further page is asked for by scrolling far
 * past the end, and the test waits on the live card list that shown returns. The second test swaps
 * the logged-in user for one the server rejects to make a page fail, then puts the real user back
 * and scrolls again.
 */
package com.syletor.lady;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.syletor.lady.application.PinkApplication;
import com.syletor.lady.module.hotmodule.HotFragment;
import com.syletor.lady.net.model.Card;
import com.syletor.lady.net.model.UserEntity;
import com.syletor.lady.utils.JsonUtil;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The hot list pages through the selection by view count, 15 at a time, and stops after
 * a short page; a failed page is asked for again.
 */
public class HotTest extends AppTestBase {

    /** The hot tab's list once its first page shows. */
    static RecyclerView firstPage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tab_hot));
        // After the tap the hot fragment is the second one in the manager's list, so index 1 is
        // taken.
        HotFragment fragment = (HotFragment) main.getSupportFragmentManager().getFragments().get(1);
        RecyclerView list = fragment.getView().findViewById(R.id.recycler);
        List<Card> cards = shown(list);
        // cards is the list the adapter shows, so the lambda sees it grow; children are awaited
        // too so scrolling has rows to work with.
        idleUntil(() -> cards.size() == 15 && list.getChildCount() > 0);
        return list;
    }

    @Test
    public void pagesOfFifteenByViewsUntilAShortPage() throws Exception {
        login();
        RecyclerView list = firstPage();
        List<Card> cards = shown(list);

        // A 100000 px scroll is far past any page and reaches the end, which asks for the next
        // page.
        list.scrollBy(0, 100000);
        idleUntil(() -> cards.size() == 30);
        list.scrollBy(0, 100000);
        // 34 is 15 + 15 + 4: the third page is short.
        idleUntil(() -> cards.size() == 34);
        // Each card's view count must be no more than the one before, across page boundaries too.
        for (int i = 1; i < cards.size(); i++) {
            assertTrue(cards.get(i - 1).getView() >= cards.get(i).getView());
        }
        // No card repeats across the three pages.
        assertEquals(34, cids(cards).stream().distinct().count());

        // The page of 4 was the last: scrolling on asks for nothing more.
        list.scrollBy(0, -100);
        list.scrollBy(0, 100000);
        // There is nothing to wait for, so the test lets half a second of real time pass and then
        // checks that the count did not move.
        long quiet = System.currentTimeMillis() + 500;
        idleUntil(() -> System.currentTimeMillis() > quiet);
        assertEquals(34, cards.size());
    }

    @Test
    public void aFailedPageIsAskedForAgain() throws Exception {
        UserEntity user = login();
        RecyclerView list = firstPage();
        List<Card> cards = shown(list);

        // The second page fails: the server knows no such user.
        PinkApplication.getInstance().setmLocalUser(JsonUtil.getParser().fromJson(
                "{\"user\": {\"uid\": -1}, \"access_token\": \"x\", \"refresh_token\": \"y\"}",
                UserEntity.class));
        list.scrollBy(0, 100000);
        idleUntil(() -> "网络不给力，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        PinkApplication.getInstance().setmLocalUser(user);
        // Scrolling up and back down again makes the list reach its end once more, which asks for
        // the failed page again.
        list.scrollBy(0, -100);
        list.scrollBy(0, 100000);
        idleUntil(() -> cards.size() == 30);
        // The retried page brings 15 new cards, none of them repeats of the first page.
        assertEquals(30, cids(cards).stream().distinct().count());
    }
}
