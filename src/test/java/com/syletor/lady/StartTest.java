/*
 * Tests the first-launch flow and a later launch. The splash screen first sends the user to the
 * interest picker, passing the local uid. The picker refuses two ticks with a toast. With a third
 * tick it starts the main screen, finishes itself and stores three interests for that uid on the
 * server. A second splash launch then goes straight to main with the uid unchanged, so login state
 * must persist between launches.
 */
package com.syletor.lady;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.syletor.lady.application.PinkApplication;
import com.syletor.lady.module.recommandmodule.RecommandActivity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The first start logs in and asks for at least three interests; later starts go straight
 * to the main screen.
 */
public class StartTest extends AppTestBase {

    /**
     * The position is a child index among the laid-out rows, not an adapter position, so the row
     * must already be on screen.
     */
    static void tick(RecyclerView list, int position) {
        click(list.getChildAt(position).findViewById(R.id.check_box));
    }

    @Test
    public void firstRunPicksInterestsAndLaterStartsGoToMain() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent pick = nextStarted(splash);
        assertEquals(RecommandActivity.class.getName(), pick.getComponent().getClassName());
        int uid = PinkApplication.getInstance().getLocalUserId();
        assertEquals(uid, pick.getIntExtra("uid", -1));

        Activity recommand = Robolectric.buildActivity(RecommandActivity.class, pick).setup().get();
        RecyclerView list = recommand.findViewById(R.id.recycler);
        // More than three children must exist because positions 0 to 3 are ticked.
        idleUntil(() -> list.getChildCount() > 3);
        tick(list, 1);
        tick(list, 3);
        click(recommand.findViewById(R.id.enter));
        // Ticks at 1 and 3 are only two, which is below the minimum, so the picker must not move
        // on.
        assertEquals("至少选择3个", ShadowToast.getTextOfLatestToast());

        tick(list, 0);
        click(recommand.findViewById(R.id.enter));
        assertEquals(MainActivity.class.getName(), nextStarted(recommand).getComponent().getClassName());
        assertTrue(recommand.isFinishing());
        // The server got the picked tags: the tag list's entries 1, 3 and 0.
        assertEquals(3, server.interestsOf(uid).size());

        Activity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), nextStarted(again).getComponent().getClassName());
        // The second start must not create a new local user.
        assertEquals(uid, PinkApplication.getInstance().getLocalUserId());
    }
}
