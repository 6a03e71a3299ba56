// Stand-in for the Getui push SDK, which cannot be had here. It only keeps the on/off switch.
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Push switch. The on/off state is kept in SharedPreferences of its own, so it survives restarts;
 * it is on until turned off.
 */
public class PushManager {
    private static final String PREFS = "igexin_push_stub";
    private static final String KEY_ON = "push_on";
    private static final PushManager INSTANCE = new PushManager();

    private boolean initialized;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /**
     * Only records that it was called; there is no push service to connect to.
     */
    public void initialize(Context context) {
        initialized = true;
    }

    public boolean isPushTurnedOn(Context context) {
        return prefs(context).getBoolean(KEY_ON, true);
    }

    public void turnOnPush(Context context) {
        prefs(context).edit().putBoolean(KEY_ON, true).apply();
    }

    public void turnOffPush(Context context) {
        prefs(context).edit().putBoolean(KEY_ON, false).apply();
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
