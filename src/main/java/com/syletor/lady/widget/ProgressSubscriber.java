/*
 * Ties a progress dialog to the lifetime of one request: onStart shows it, and onCompleted or
 * onError dismisses it. Each item in between goes to the listener given at construction, so
 * callers write only a SubscriberOnNextListener.
 */
package com.syletor.lady.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Shows a progress dialog while the request runs and hands the result to the listener.
 */
public class ProgressSubscriber<T> extends BaseSubscriber<T> {
    private final SubscriberOnNextListener<T> onNextListener;
    private final ProgressDialog dialog;

    public ProgressSubscriber(SubscriberOnNextListener<T> onNextListener, Context context) {
        this.onNextListener = onNextListener;
        // The dialog is built once here from the given context, so onStart only has to show it.
        dialog = new ProgressDialog(context);
    }

    @Override
    public void onStart() {
        dialog.show();
    }

    @Override
    public void onNext(T t) {
        onNextListener.onNext(t);
    }

    @Override
    public void onCompleted() {
        dialog.dismiss();
    }

    @Override
    public void onError(Throwable e) {
        dialog.dismiss();
        // Calling super after the dismiss keeps the base class's network-failure toast.
        super.onError(e);
    }

    public interface SubscriberOnNextListener<T> {
        void onNext(T t);
    }
}
