/*
 * Collects RxJava subscribers so a screen can cancel them when it is destroyed. onDestory
 * unsubscribes each one that is still subscribed and skips the ones already finished.
 */
package com.syletor.lady.module.basemodule;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class BasePresent {
    private List<Subscriber> subscribers = new ArrayList<>();

    public void onDestory() {
        for (Subscriber subscriber : subscribers) {
            if (!subscriber.isUnsubscribed()) {
                subscriber.unsubscribe();
            }
        }
    }

    public void addSubscriber(Subscriber subscriber) {
        subscribers.add(subscriber);
    }
}
