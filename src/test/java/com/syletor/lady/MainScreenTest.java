/*
 * Checks the main screen's tab switching, refresh on a second tap, the search button, the unread
 * count and the result the collection screen sends back. fragment reads the manager's fragment
 * list by index, so the tests depend on the order in which the fragments were added. Every screen
 * the main activity starts is read from the Robolectric shadow rather than actually run.
 */
package com.syletor.lady;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syletor.lady.module.collectmodule.CollectActivity;
import com.syletor.lady.module.messagemodule.MessageActivity;
import com.syletor.lady.module.searchmodule.SearchActivity;
import com.syletor.lady.net.model.Card;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/**
 * The main screen's tabs, search entry, unread dot and the collection screen's result.
 */
public class MainScreenTest extends AppTestBase {

    /**
     * getFragments lists the added fragments in the order they were added; index 1 is whichever
     * tab was opened second.
     */
    static Fragment fragment(MainActivity main, int index) {
        return main.getSupportFragmentManager().getFragments().get(index);
    }

    @Test
    public void tabsKeepTheirListsAndTheCurrentTabRefreshes() throws Exception {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment articles = fragment(main, 0);
        RecyclerView list = articles.getView().findViewById(R.id.recycler);
        List<Card> cards = shown(list);
        // The first batch of articles is 6 cards.
        idleUntil(() -> cards.size() == 6);

        click(main.findViewById(R.id.tab_video));
        assertTrue(articles.isHidden());
        assertFalse(fragment(main, 1).isHidden());
        click(main.findViewById(R.id.tab_article));
        assertFalse(articles.isHidden());
        assertTrue(fragment(main, 1).isHidden());
        // Switching tabs hides and shows fragments instead of replacing them, so the manager still
        // holds just two.
        assertEquals(2, main.getSupportFragmentManager().getFragments().size());
        // The same RecyclerView is still attached, so the article list was not rebuilt while
        // hidden.
        assertSame(list, articles.getView().findViewById(R.id.recycler));
        assertEquals(6, shown(list).size());

        // Tapping the current tab again refreshes it: the next batch lands on top.
        int first = cards.get(0).getCid();
        click(main.findViewById(R.id.tab_article));
        idleUntil(() -> cards.size() == 12);
        assertEquals(first, cards.get(6).getCid());
        assertNotEquals(first, cards.get(0).getCid());

        click(main.findViewById(R.id.search));
        assertEquals(SearchActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void unreadDotMessagesAndCollectionResult() {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View dot = main.findViewById(R.id.dot);
        // The dot shows once the unread count has come back from the server.
        idleUntil(() -> dot.getVisibility() == View.VISIBLE);

        click(main.findViewById(R.id.tab_me));
        Fragment me = fragment(main, 1);
        TextView unread = me.getView().findViewById(R.id.unread);
        assertEquals(View.VISIBLE, unread.getVisibility());
        // The server reports 14 unread messages for this user.
        assertEquals("14", unread.getText().toString());

        click(me.getView().findViewById(R.id.message_btn));
        // Opening messages clears both the tab dot and the count on the Me screen.
        assertEquals(View.GONE, dot.getVisibility());
        assertEquals(View.GONE, unread.getVisibility());
        assertEquals(MessageActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        // The collection screen's "view" button answers 1: back to the articles.
        click(me.getView().findViewById(R.id.collect_btn));
        ShadowActivity.IntentForResult collect = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CollectActivity.class.getName(), collect.intent.getComponent().getClassName());
        // Result code 1 with no data intent is enough for the screen to switch back to the
        // articles.
        shadowOf(main).receiveResult(collect.intent, 1, null);
        assertFalse(fragment(main, 0).isHidden());
        assertTrue(me.isHidden());
    }
}
