/*
 * Checks that the interest change screen starts from the pick saved by the first-run picker,
 * refuses fewer than three ticks and saves the new pick both on the server and in the "rec"
 * preferences. The first pick is made on RecommandActivity with StartTest.tick, and ticked reads
 * the boxes back by row.
 */
package com.syletor.lady;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Checkable;

import com.syletor.lady.module.recommandmodule.RecommandActivity;
import com.syletor.lady.module.recommandmodule.RecommandChangeActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Interest change starts from the saved pick, wants three, saves the new one. */
public class InterestChangeTest extends AppTestBase {

    /**
     * Returns the positions of the laid-out rows whose box is checked; these match adapter
     * positions only while all rows are on screen, as the 8 here are.
     */
    static List<Integer> ticked(RecyclerView list) {
        List<Integer> ticked = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((Checkable) list.getChildAt(i).findViewById(R.id.check_box)).isChecked()) {
                ticked.add(i);
            }
        }
        return ticked;
    }

    @Test
    public void changesTheSavedPick() {
        int uid = login().getUser().getUid();
        Activity first = Robolectric.buildActivity(RecommandActivity.class,
                new Intent().putExtra("uid", uid)).setup().get();
        RecyclerView firstList = first.findViewById(R.id.recycler);
        // The tag list holds 8 tags; the test waits for them to load before ticking.
        idleUntil(() -> firstList.getChildCount() == 8);
        StartTest.tick(firstList, 0);
        StartTest.tick(firstList, 1);
        StartTest.tick(firstList, 2);
        click(first.findViewById(R.id.enter));
        // Pressing enter saves the pick and the screen closes once that is done.
        idleUntil(first::isFinishing);

        Activity change = Robolectric.buildActivity(RecommandChangeActivity.class).setup().get();
        RecyclerView list = change.findViewById(R.id.recycler);
        idleUntil(() -> list.getChildCount() == 8);
        // The change screen shows the saved pick of rows 0, 1 and 2 as already ticked.
        assertEquals(Arrays.asList(0, 1, 2), ticked(list));
        // Ticking a ticked row clears it, so only row 2 is left, which is one pick and too few.
        StartTest.tick(list, 0);
        StartTest.tick(list, 1);
        click(change.findViewById(R.id.enter));
        assertEquals("至少选择3个", ShadowToast.getTextOfLatestToast());

        // With rows 2, 5 and 7 ticked the pick is valid; as ids 11-18 follow row order these are
        // 13, 16 and 18.
        StartTest.tick(list, 5);
        StartTest.tick(list, 7);
        click(change.findViewById(R.id.enter));
        idleUntil(change::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Tag ids are 11-18 in list order.
        assertEquals(Arrays.asList(13, 16, 18), server.interestsOf(uid));
        // The pick is also saved locally as JSON under "tags-chosen"; the checks look for the new
        // ids and for the absence of the old ones.
        String saved = RuntimeEnvironment.getApplication().getSharedPreferences("rec", 0)
                .getString("tags-chosen", "");
        assertTrue(saved, saved.contains("\"id\":13") && saved.contains("\"id\":16") && saved.contains("\"id\":18"));
        assertTrue(saved, !saved.contains("\"id\":11") && !saved.contains("\"id\":12"));
    }
}
