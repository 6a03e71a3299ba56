/*
 * Drives the feedback screen under Robolectric: it fills and trims the image grid through the
 * image picker and the delete dialog, then checks the order of the submit checks and what the
 * server stores. addImage and deleteImage both read the grid's child count before acting and wait
 * for it to change by one, so each call leaves the grid settled before the next one starts. The
 * adapter's urls field is read by reflection to see which picked uris are left.
 */
package com.syletor.lady;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.syletor.lady.adapter.FeedbackAdapter;
import com.syletor.lady.module.feedbackmodule.FeedbackActivity;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Feedback needs email and text, reaches the server; the grid picks and drops images. */
public class FeedbackTest extends AppTestBase {

    /** Taps the add cell, the last one, and picks uri; returns the picker's request. */
    static ShadowActivity.IntentForResult addImage(Activity screen, RecyclerView grid, String uri) {
        // The add cell is taken to be the grid's last child; the count is read before the tap so
        // the wait below can look for exactly one more cell.
        int cells = grid.getChildCount();
        click(grid.getChildAt(cells - 1).findViewById(R.id.image));
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        // No picker runs under Robolectric, so the test hands the screen a RESULT_OK answer whose
        // data is the uri, which is what adds the image.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse(uri)));
        idleUntil(() -> grid.getChildCount() == cells + 1);
        return pick;
    }

    static void deleteImage(RecyclerView grid, int cell) {
        int cells = grid.getChildCount();
        click(grid.getChildAt(cell).findViewById(R.id.image));
        // The tap opens a confirm dialog; pressing its positive button on the latest dialog
        // performs the delete.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> grid.getChildCount() == cells - 1);
    }

    @Test
    public void picksImagesAndSubmitsFeedback() throws Exception {
        // urls has no getter, so it is opened by reflection and read after the adds and deletes.
        Field urls = FeedbackAdapter.class.getDeclaredField("urls");
        urls.setAccessible(true);
        int uid = login().getUser().getUid();
        Activity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        RecyclerView grid = screen.findViewById(R.id.recycler);
        // Before any pick the grid holds only the add cell.
        idleUntil(() -> grid.getChildCount() == 1);

        ShadowActivity.IntentForResult pick = addImage(screen, grid, "content://media/external/images/media/1");
        // Request code 2 is what the screen uses for the picker; the picker is a chooser wrapping
        // a GET_CONTENT intent for any image type.
        assertEquals(2, pick.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
        Intent content = pick.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, content.getAction());
        assertEquals("image/*", content.getType());
        addImage(screen, grid, "content://media/external/images/media/2");
        deleteImage(grid, 0);
        // The reused dialog deletes the image tapped this time.
        addImage(screen, grid, "content://media/external/images/media/3");
        deleteImage(grid, 1);
        // Traced: adding 1 and 2 gives [1, 2]; deleting cell 0 leaves [2]; adding 3 gives [2, 3];
        // deleting cell 1 leaves [2].
        assertEquals(Arrays.asList("content://media/external/images/media/2"), urls.get(grid.getAdapter()));

        EditText email = screen.findViewById(R.id.email);
        EditText advice = screen.findViewById(R.id.advice);
        // The count is taken before submitting so the new row is found at index stored and the
        // failed submits can be shown to add nothing.
        int stored = server.feedbacks().size();
        click(screen.findViewById(R.id.submit));
        // The email is checked before the text: with both empty, only the email toast shows.
        assertEquals("请输入您的联系邮箱", ShadowToast.getTextOfLatestToast());
        email.setText("user" + uid + "@example.com");
        click(screen.findViewById(R.id.submit));
        assertEquals("说点什么吧", ShadowToast.getTextOfLatestToast());
        assertEquals(stored, server.feedbacks().size());

        advice.setText("希望多些旅行视频");
        click(screen.findViewById(R.id.submit));
        idleUntil(() -> "感谢您的反馈~".equals(ShadowToast.getTextOfLatestToast()));
        // A successful send shows the thanks toast and closes the screen.
        assertTrue(screen.isFinishing());
        Map<String, Object> last = server.feedbacks().get(stored);
        assertEquals("user" + uid + "@example.com", last.get("email"));
        assertEquals("希望多些旅行视频", last.get("content"));
        assertEquals(uid, last.get("uid"));
    }
}
