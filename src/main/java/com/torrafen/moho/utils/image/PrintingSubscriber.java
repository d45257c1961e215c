/*
 * Subscriber that ignores emitted values and completion and only prints the stack trace of an
 * error.
 */
package com.torrafen.moho.utils.image;

import rx.Subscriber;

public class PrintingSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onNext(T t) {
    }

}
