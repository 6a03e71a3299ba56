/*
 * Gives the request subscribers a shared base: onCompleted does nothing and onError only shows one
 * short toast, so a subclass needs to supply just onNext.
 */
package com.syletor.lady.widget;

import com.syletor.lady.utils.ToastUtils;

import rx.Subscriber;

/**
 * Subscriber for the requests: completion needs nothing, an error tells the user the network
 * failed. Subclasses handle onNext and call super.onError when they override it.
 */
public abstract class BaseSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // The throwable is never inspected, so every failure shows this same message.
        ToastUtils.showShort("网络不给力，请稍后再试");
    }
}
