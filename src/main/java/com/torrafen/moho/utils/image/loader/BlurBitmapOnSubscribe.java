/*
 * Blurs a bitmap the caller already holds, using RenderScriptBlurrer on BlurExecutors' default
 * executor, and emits the result once from that executor thread. The blurrer is created in the
 * constructor and released after the successful emission. onCompleted is never called. No
 * main-thread check is made, so subscribing works from any thread.
 */
package com.torrafen.moho.utils.image.loader;

import android.content.Context;
import android.graphics.Bitmap;

import com.torrafen.moho.utils.image.blur.RenderScriptBlurrer;
import com.torrafen.moho.utils.image.blur.helper.BlurExecutors;

import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;

import rx.Observable;
import rx.Subscriber;
import rx.subscriptions.Subscriptions;

public class BlurBitmapOnSubscribe implements Observable.OnSubscribe {

    private Bitmap bitmap;
    private int  radius;

    private float scale;
    private RenderScriptBlurrer blurrer;

    private Executor executor;

    @Override
    public void call(Object subscriber) {
        subscribeBlur((Subscriber) subscriber);
    }

    public BlurBitmapOnSubscribe(Context context, Bitmap loadedBitmap, int radius, float scale) {
        this.bitmap = loadedBitmap;

        this.radius = radius;

        this.scale = scale;

        executor = BlurExecutors.defaultExecutor();

        blurrer = new RenderScriptBlurrer(context);
    }

    public void subscribeBlur(final Subscriber<? super Bitmap> subscriber) {

        if (!subscriber.isUnsubscribed()) {
            // Wrapping the Runnable in a FutureTask gives Subscriptions.from a Future to cancel on
            // unsubscription, so a task still waiting in the queue never runs.
            FutureTask future = new FutureTask<Void>(createBlurTask(bitmap, subscriber), null);
            executor.execute(future);
            subscriber.add(Subscriptions.from(future));
        }

    }

    private Runnable createBlurTask(final Bitmap b, final Subscriber<? super Bitmap> subscriber) {
        return new Runnable() {

            @Override
            public void run() {
                // Checked again on the executor thread, because the subscriber may have
                // unsubscribed while the task waited in the queue.
                if (!subscriber.isUnsubscribed()) {
                    Bitmap blurred;
                    try {
                        blurred = blurrer.blur(b, radius, scale);
                    } catch (Throwable t) {
                        subscriber.onError(t);
                        return;
                    }
                    subscriber.onNext(blurred);
                    blurrer.release();
                }
            }
        };
    }

}
