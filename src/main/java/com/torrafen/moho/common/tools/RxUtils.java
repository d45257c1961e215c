/*
 * Provides RxJava 1 Transformers that subscribe on the IO or a given Scheduler and observe and
 * unsubscribe on the Android main thread, plus a global error logger and null-safe unsubscribe
 * helpers. Each transformer's call routes back here to applyIoMain or applySubscribeOn.
 */
package com.torrafen.moho.common.tools;

import com.torrafen.moho.common.Logger;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;
import rx.schedulers.Schedulers;

public class RxUtils {

    /**
     * IO线程切换到主线程
     */
    public static <T> Observable.Transformer<T, T> ioMainTransformer() {
        //noinspection unchecked
        return (Observable.Transformer<T, T>) IoMainTransformer.getInstance();
    }

    /**
     * subscribeOn sets where the source starts, observeOn moves emissions to the main thread, and
     * unsubscribeOn runs unsubscribe work there too.
     */
    static Observable applyIoMain(Observable observable) {
        return observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());

    }

    public static <T> Observable.Transformer<T, T> subscribeOnTransformer(Scheduler scheduler) {
        //noinspection unchecked
        return SubscribeOnTransformer.create(scheduler);
    }

    static Observable applySubscribeOn(Scheduler scheduler, Observable observable) {
        return observable.subscribeOn(scheduler)
                .unsubscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Logs only Throwable.toString, with no stack trace. Call this once per process, because
     * RxJavaPlugins rejects a second handler registration with IllegalStateException.
     */
    public static void setRxErrorHandler() {
        RxJavaPlugins.getInstance().registerErrorHandler(new RxJavaErrorHandler() {
            @Override
            public void handleError(Throwable e) {
                if (e != null)
                    Logger.log(e.toString());
            }
        });
    }

    /**
     * 对Subscription 判空及isUnsubscribed()
     */
    public static void unsubscribeIfActive(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * 对Subscription 判空
     */
    public static void unsubscribe(Subscription subscription) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
