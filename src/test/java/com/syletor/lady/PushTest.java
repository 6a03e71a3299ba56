/*
 * Checks that a push payload posts a notification only while the app is not in the foreground.
 * push sets what the activity manager reports for the app's own process, sends the broadcast the
 * push SDK would send and runs the main looper so the receiver handles it. The test pushes once
 * with foreground importance, then once with service importance, and checks the one notification
 * that results.
 */
package com.syletor.lady;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPendingIntent;

/**
 * A push payload posts a notification opening the main screen, only while the app is
 * in the background.
 */
public class PushTest extends AppTestBase {

    /** A payload reaching the app while its process has the given importance. */
    static void push(Application app, int importance, String text) {
        // The process list holds only this process, with its real pid, so the app's check of its
        // own importance sees the value given here.
        RunningAppProcessInfo process = new RunningAppProcessInfo(app.getPackageName(), Process.myPid(), null);
        process.importance = importance;
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Collections.singletonList(process));
        // What the push SDK broadcasts for a payload message.
        app.sendBroadcast(new Intent("com.igexin.sdk.action.PUSH")
                .putExtra("action", 10001).putExtra("payload", text.getBytes()));
        // The broadcast is only handled once the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void payloadNotifiesOnlyInBackground() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        push(app, RunningAppProcessInfo.IMPORTANCE_FOREGROUND, "前台消息");
        // A foreground push posts nothing.
        assertNull(shadowOf(manager).getNotification(110));

        // In the background the process runs only the receiver.
        push(app, RunningAppProcessInfo.IMPORTANCE_SERVICE, "夏日防晒全攻略已上线");
        Notification note = shadowOf(manager).getNotification(110);
        assertNotNull(note);
        assertEquals("夏日防晒全攻略已上线", note.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Tapping the notification opens the main screen.
        ShadowPendingIntent click = shadowOf(note.contentIntent);
        assertEquals(MainActivity.class.getName(), click.getSavedIntent().getComponent().getClassName());
        // Only the background push posted a notification.
        assertEquals(1, shadowOf(manager).size());
    }
}
