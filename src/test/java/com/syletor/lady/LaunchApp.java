/*
 * Runs as a JUnit test only so that Robolectric is set up. It first checks whether the backend
 * answers, then starts the app's launch intent and keeps building whatever activity each screen
 * starts until one starts nothing within five seconds. The last screen's name, its latest toast
 * and the rows of every visible list are printed, with list and texts walking the view tree.
 */
package com.syletor.lady;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syletor.lady.application.config.Constants;

import java.io.IOException;
import java.net.Socket;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;

/**
 * Not a test: the README's way to start the app. Robolectric opens the launcher activity as a
 * device's launcher would, follows the screens it opens and prints the screen it reaches and what
 * that screen lists. It uses the backend at Constants.BASE_URL, starting the stand-in if none
 * answers there.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        URL url = new URL(Constants.BASE_URL);
        // Opening a socket only checks that something listens at that host and port;
        // try-with-resources closes it at once.
        try (Socket ignored = new Socket(url.getHost(), url.getPort())) {
            System.out.println("Backend: " + url);
        } catch (IOException e) {
            // Nothing answered, so BackendServer is started on the same port and path as BASE_URL.
            new BackendServer(url.getPort(), url.getPath(), 30 * 60 * 1000L).start();
            System.out.println("Backend: started the stand-in at " + url);
        }
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity screen = null;
        // Each pass builds the activity named by the intent and passes it that intent, so extras
        // reach it the way a real start would.
        while (intent != null) {
            System.out.println("Opens " + intent.getComponent().getShortClassName());
            screen = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
                    intent).setup().get();
            // The lambda needs an effectively final copy of the screen.
            Activity current = screen;
            long until = System.currentTimeMillis() + 5000;
            // The wait ends at the five-second limit or as soon as a start is queued; peek leaves
            // the intent in place for the next line.
            AppTestBase.idleUntil(() -> System.currentTimeMillis() > until
                    || shadowOf(current).peekNextStartedActivity() != null);
            // getNextStartedActivity takes the queued intent, or gives null, which ends the loop.
            intent = shadowOf(current).getNextStartedActivity();
        }
        System.out.println("Screen: " + screen.getClass().getSimpleName()
                + (ShadowToast.getTextOfLatestToast() == null ? "" : ", toast: " + ShadowToast.getTextOfLatestToast()));
        list(screen.getWindow().getDecorView());
    }

    /**
     * Walks the tree depth first; a visible RecyclerView prints one line per laid-out row and is
     * not walked further, so only rows currently on screen are listed.
     */
    private static void list(View view) {
        if (view instanceof RecyclerView && view.isShown()) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                System.out.println("  " + texts(list.getChildAt(i)));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                list(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * A row's text is the non-empty texts of its views joined by " | "; a row with texts "A", ""
     * and "3" prints "A | 3". Any TextView subclass counts as a text, and its own children are not
     * walked.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = texts(((ViewGroup) view).getChildAt(i));
                if (!text.isEmpty()) {
                    texts.append(texts.length() == 0 ? "" : " | ").append(text);
                }
            }
        }
        return texts.toString();
    }
}
