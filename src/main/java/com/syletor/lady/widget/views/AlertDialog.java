/*
 * Wraps a platform AlertDialog that is created once from the activity. The setters return this, so
 * a caller can chain setTitle, setMsg and the button setters and end with show(). Each button's
 * View.OnClickListener is adapted by wrap into the platform's DialogInterface click callback.
 */
package com.syletor.lady.widget.views;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

/**
 * A title, a message and up to two buttons, set up by chained calls and shown with show().
 * Pressing a button runs its listener with the pressed Button and then closes the dialog. The
 * same instance can be shown again later.
 */
public class AlertDialog {
    private final android.app.AlertDialog dialog;

    public AlertDialog(Activity activity) {
        dialog = new android.app.AlertDialog.Builder(activity).create();
    }

    public AlertDialog setTitle(String title) {
        dialog.setTitle(title);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        dialog.setMessage(msg);
        return this;
    }

    public AlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, text, wrap(listener));
        return this;
    }

    public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, text, wrap(listener));
        return this;
    }

    public void show() {
        dialog.show();
    }

    /**
     * The platform dialog closes itself after the click, once the listener has run.
     */
    private DialogInterface.OnClickListener wrap(final View.OnClickListener listener) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                if (listener != null) {
                    // The adapter looks up the pressed button on this dialog by which
                    // (BUTTON_POSITIVE or BUTTON_NEGATIVE) and passes that view. A null listener
                    // is allowed, and the button then only closes the dialog.
                    listener.onClick(dialog.getButton(which));
                }
            }
        };
    }
}
