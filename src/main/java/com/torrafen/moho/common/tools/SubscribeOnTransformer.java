/*
 * Raw-typed Transformer holding one Scheduler per instance; call passes it with the incoming
 * Observable to RxUtils.applySubscribeOn, which subscribes there and observes on the main thread.
 */
package com.torrafen.moho.common.tools;

import rx.Observable;
import rx.Scheduler;

final class SubscribeOnTransformer implements Observable.Transformer {

    private final Scheduler scheduler;

    private SubscribeOnTransformer(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    public static Observable.Transformer create(Scheduler scheduler) {
        return new SubscribeOnTransformer(scheduler);
    }

    @Override
    public Object call(Object o) {
        return RxUtils.applySubscribeOn(this.scheduler, (Observable) o);
    }
}
