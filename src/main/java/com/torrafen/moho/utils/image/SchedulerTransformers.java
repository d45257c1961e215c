/*
 * Shared Observable.Transformer instances that choose the thread a chain subscribes on and then
 * deliver results through MainThreadSchedulers. Four of them pair one RxJava scheduler for
 * subscribeOn with observeOn on the main thread; mainOnly adds only the observeOn.
 * getMainScheduler is called inside call, so the strategy in StrategyHolder is read each time a
 * transformer is applied, not when this class loads.
 */
package com.torrafen.moho.utils.image;

import com.torrafen.moho.utils.image.scheduler.MainThreadSchedulers;

import rx.Observable;
import rx.schedulers.Schedulers;

public class SchedulerTransformers {

    /**
     * Raw types let one instance serve every element type. The typed getters below cast it back
     * with an unchecked conversion, which holds because each transformer returns an Observable
     * with the same element type.
     */
    private static final Observable.Transformer computation = new Observable.Transformer() {

        @Override
        public Object call(Object o) {
            return ((Observable) o)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(MainThreadSchedulers.getMainScheduler());
        }
    };

    private static final Observable.Transformer io = new Observable.Transformer() {
        @Override
        public Object call(Object o) {
            return ((Observable) o)
                    .subscribeOn(Schedulers.io())
                    .observeOn(MainThreadSchedulers.getMainScheduler());
        }
    };

    private static final Observable.Transformer newThread = new Observable.Transformer() {
        @Override
        public Object call(Object o) {
            return ((Observable) o)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(MainThreadSchedulers.getMainScheduler());
        }
    };

    /**
     * The trampoline scheduler queues the subscribe work on the calling thread instead of moving
     * it, so only delivery changes thread.
     */
    private static final Observable.Transformer trampoline = new Observable.Transformer() {
        @Override
        public Object call(Object o) {
            return ((Observable) o)
                    .subscribeOn(Schedulers.trampoline())
                    .observeOn(MainThreadSchedulers.getMainScheduler());
        }
    };

    private static final Observable.Transformer mainOnly = new Observable.Transformer() {
        @Override
        public Object call(Object o) {
            return ((Observable) o)
                    .observeOn(MainThreadSchedulers.getMainScheduler());
        }
    };

    @SuppressWarnings("unchecked")
    public static <T> Observable.Transformer<T, T> computationTransformer() {
        return computation;
    }

    @SuppressWarnings("unchecked")
    public static <T> Observable.Transformer<T, T> ioTransformer() {
        return io;
    }

    @SuppressWarnings("unchecked")
    public static <T> Observable.Transformer<T, T> newThreadTransformer() {
        return newThread;
    }

    @SuppressWarnings("unchecked")
    public static <T> Observable.Transformer<T, T> trampolineTransformer() {
        return trampoline;
    }

    @SuppressWarnings("unchecked")
    public static <T> Observable.Transformer<T, T> mainTransformer() {
        return mainOnly;
    }

}
