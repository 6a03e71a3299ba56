/*
 * Shows short toasts through the application context, so callers need no Activity.
 */
package com.syletor.lady.utils;

import android.widget.Toast;

import com.syletor.lady.application.PinkApplication;

public class ToastUtils {

    /**
     * Call it on the main thread.
     */
    public static void showShort(String msg) {
        Toast.makeText(PinkApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }
}
