/*
 * Shared base for the app's Robolectric tests. It starts one BackendServer per JVM at the port and
 * path of Constants.BASE_URL and offers helpers that pump the main looper until asynchronous work
 * finishes. Tests log a device in with login, drive views with click, and read adapter contents
 * through shown and cids. Because the server is static and started only once, its data carries
 * over between tests, so tests compare against counts they read from it rather than against fixed
 * values.
 */
package com.syletor.lady;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syletor.lady.application.PinkApplication;
import com.syletor.lady.application.config.Constants;
import com.syletor.lady.net.model.Card;
import com.syletor.lady.net.model.UserEntity;
import com.syletor.lady.net.request.LoginRequest;
import com.syletor.lady.widget.BaseSubscriber;

import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;

/**
 * Runs the app under Robolectric against the backend stand-in, started once at Constants'
 * address. Access tokens live TOKEN_LIFETIME ms, so the refresh path runs too.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Access-token lifetime in ms handed to the server; it is short enough that longer tests
     * outlive a token.
     */
    static final long TOKEN_LIFETIME = 2000;
    static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The static field keeps a single server across test classes; later @BeforeClass calls
        // reuse it.
        if (server == null) {
            URL url = new URL(Constants.BASE_URL);
            server = new BackendServer(url.getPort(), url.getPath(), TOKEN_LIFETIME);
            server.start();
        }
    }

    /**
     * Runs the steps with the backend down, as on a device without a network, then brings it back
     * with the state it had.
     */
    static void offline(ThrowingRunnable steps) throws Throwable {
        // The finally block restarts the server even when the steps fail, so later tests still
        // reach it.
        server.stop();
        try {
            steps.run();
        } finally {
            server.start();
        }
    }

    /**
     * Runs the main looper until done holds, failing after 10 s.
     */
    static void idleUntil(BooleanSupplier done) {
        // The deadline uses the wall clock, because idleFor advances only the looper's clock.
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                // The latest toast is included because BaseSubscriber reports request failures as
                // one.
                throw new AssertionError("timed out, last toast: " + ShadowToast.getTextOfLatestToast());
            }
            // Each pass advances the main looper by 100 ms of its own clock, then sleeps 10 ms of
            // real time so that other threads can post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Taps the view, then lets the main looper run, as between a user's taps (ButterKnife drops a
     * second click until then).
     */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The intent the activity started next, waiting for it.
     */
    static Intent nextStarted(Activity activity) {
        // peek waits without consuming the intent; the get then removes it, so the next call sees
        // the following one.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The cards a list's adapter shows.
     */
    @SuppressWarnings("unchecked")
    static List<Card> shown(RecyclerView list) throws Exception {
        // Reads the adapter's private field named cards, so it throws NoSuchFieldException for an
        // adapter without one. The list returned is the adapter's own, so later loads show up in
        // it.
        Field cards = list.getAdapter().getClass().getDeclaredField("cards");
        cards.setAccessible(true);
        return (List<Card>) cards.get(list.getAdapter());
    }

    static List<Integer> cids(List<Card> cards) {
        List<Integer> cids = new ArrayList<>();
        for (Card card : cards) {
            cids.add(card.getCid());
        }
        return cids;
    }

    /**
     * Logs a new device in as SplashActivity does and keeps the user as the local user.
     */
    static UserEntity login() {
        final UserEntity[] user = new UserEntity[1];
        // The subscriber stores the user as the local user before the wait ends, so later requests
        // carry that user's id.
        new LoginRequest().login(new BaseSubscriber<UserEntity>() {
            @Override
            public void onNext(UserEntity userEntity) {
                PinkApplication.getInstance().setmLocalUser(userEntity);
                user[0] = userEntity;
            }
        }, UUID.randomUUID().toString());
        idleUntil(() -> user[0] != null);
        return user[0];
    }
}
