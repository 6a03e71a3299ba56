/*
 * Checks the search screen: keyword search with its article and video tabs and paging, a newer
 * keyword replacing one still being fetched, searching again after a failure, and search by tag
 * chip. startSearch lets the input's debounce pass so each test begins with the hint showing.
 * Results are read through the live list that shown returns, and each later page is asked for by
 * scrolling far past the end.
 */
package com.syletor.lady;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.syletor.lady.module.recommandmodule.RecommandActivity;
import com.syletor.lady.module.searchmodule.SearchActivity;
import com.syletor.lady.net.model.Card;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Keyword search with article/video tabs and paging; tag chips from the saved tag list,
 * tag search with paging, and cancel.
 */
public class SearchTest extends AppTestBase {

    /**
     * Builds the screen and runs the main looper 300 ms forward so the initial empty text is
     * handled before a test types anything.
     */
    static SearchActivity startSearch() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // The input's first (empty) text passes the 250 ms debounce and shows the hint.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return search;
    }

    @Test
    public void keywordSearchTabsAndPaging() throws Exception {
        login();
        SearchActivity search = startSearch();
        RecyclerView list = (RecyclerView) search.findViewById(R.id.recycler);
        List<Card> cards = shown(list);
        ((EditText) search.findViewById(R.id.input)).setText("夏日");
        // The first page of "夏日" articles is 6 cards; results replace the hint.
        idleUntil(() -> cards.size() == 6);
        assertEquals(View.GONE, search.findViewById(R.id.hint).getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.result).getVisibility());
        list.scrollBy(0, 100000);
        idleUntil(() -> cards.size() == 7);
        // The second page adds one card; the 7 cids arrive in descending order.
        assertEquals(Arrays.asList(20, 19, 12, 10, 7, 3, 1), cids(cards));

        click(search.findViewById(R.id.video));
        // The video tab shows the 2 video results; only their set is checked, so they are sorted
        // first.
        idleUntil(() -> cards.size() == 2);
        assertEquals(Arrays.asList(21, 27), cids(cards).stream().sorted().toList());
        assertTrue(cards.stream().allMatch(card -> card.getType() == 1));

        click(search.findViewById(R.id.cancel));
        // Cancel on a keyword result closes the screen.
        assertTrue(search.isFinishing());
    }

    @Test
    public void newerKeywordReplacesOneStillInFlight() throws Exception {
        login();
        SearchActivity search = startSearch();
        EditText input = (EditText) search.findViewById(R.id.input);
        RecyclerView list = (RecyclerView) search.findViewById(R.id.recycler);
        List<Card> cards = shown(list);
        // The backend answers nothing until both keywords have gone out.
        synchronized (server) {
            input.setText("夏");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            input.setText("夏日");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            // Time for the second request to go out on the io threads.
            Thread.sleep(500);
        }
        // The list must end up as exactly the "夏日" result of the first test, 6 then 7 cards in the
        // same order, so nothing from "夏" was shown.
        idleUntil(() -> cards.size() == 6);
        // Time for a reply to the first keyword, had it been kept, to land too.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollBy(0, 100000);
        idleUntil(() -> cards.size() == 7);
        assertEquals(Arrays.asList(20, 19, 12, 10, 7, 3, 1), cids(cards));
    }

    @Test
    public void typingSearchesAgainAfterAFailedSearch() throws Throwable {
        login();
        SearchActivity search = startSearch();
        EditText input = (EditText) search.findViewById(R.id.input);
        List<Card> cards = shown((RecyclerView) search.findViewById(R.id.recycler));
        // The lambda may throw, which is why the test declares Throwable.
        offline(() -> {
            input.setText("旅行");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            // Time for the refused request to fail.
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
        });
        // After the failed search, new text still starts a search; the wait itself advances the
        // debounce.
        input.setText("夏日");
        idleUntil(() -> cards.size() == 6);
    }

    @Test
    public void tagChipsSearchByTagAndCancelToHint() throws Exception {
        int uid = login().getUser().getUid();
        // The tag list is saved as the first run's tag picker fetches it.
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), RecommandActivity.class).putExtra("uid", uid);
        Robolectric.buildActivity(RecommandActivity.class, pick).setup();
        SharedPreferences rec = RuntimeEnvironment.getApplication().getSharedPreferences("rec", 0);
        idleUntil(() -> rec.getString("tags", null) != null);

        SearchActivity search = startSearch();
        ViewGroup flow = (ViewGroup) search.findViewById(R.id.flow);
        // One chip per saved tag, in list order; chip 5 is tag 16, since ids 11-18 follow that
        // order.
        assertEquals(8, flow.getChildCount());
        TextView chip = (TextView) flow.getChildAt(5);
        assertEquals("美食", chip.getText().toString());
        click(chip);
        RecyclerView list = (RecyclerView) search.findViewById(R.id.recycler);
        List<Card> cards = shown(list);
        idleUntil(() -> cards.size() == 6);
        assertEquals(View.VISIBLE, search.findViewById(R.id.result).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.hint).getVisibility());
        // A tag search hides the article and video tabs and shows the tag's name as the input's
        // hint.
        assertEquals(View.GONE, search.findViewById(R.id.tab).getVisibility());
        assertEquals("美食", ((EditText) search.findViewById(R.id.input)).getHint().toString());
        list.scrollBy(0, 100000);
        idleUntil(() -> cards.size() == 7);
        assertEquals(7, cids(cards).stream().distinct().count());
        // Both pages hold only cards whose main tag is 16.
        assertTrue(cards.stream().allMatch(card -> card.getMainTagId() == 16));

        click(search.findViewById(R.id.cancel));
        // Cancel on a tag result goes back to the hint instead of closing, unlike cancel on a
        // keyword result.
        assertEquals(View.VISIBLE, search.findViewById(R.id.hint).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.result).getVisibility());
        assertFalse(search.isFinishing());
    }
}
