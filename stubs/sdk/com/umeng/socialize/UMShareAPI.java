// Stand-in for the Umeng share SDK, which cannot be had here.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/**
 * Entry point for activity results of the share platforms.
 */
public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /**
     * No-op: shares go through the system chooser, so no platform returns a result here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
