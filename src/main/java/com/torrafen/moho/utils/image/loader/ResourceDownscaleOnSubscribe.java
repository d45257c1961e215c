/*
 * Loads a drawable resource through Picasso, then passes it to ScaleBlurHelper.downscale with the
 * scale given at construction. The downscale runs on BlurExecutors' resource executor, and the
 * result is emitted once from that executor thread. A failed load reaches onError wrapped in
 * DrawableLoadException, and a failed downscale as the thrown error. onCompleted is never called.
 * Unsubscribing cancels the Picasso request and any queued downscale task, and nulls the context.
 */
package com.torrafen.moho.utils.image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.torrafen.moho.utils.image.blur.BitmapTarget;
import com.torrafen.moho.utils.image.blur.helper.BlurExecutors;
import com.torrafen.moho.utils.image.blur.helper.ScaleBlurHelper;
import com.torrafen.moho.utils.image.DrawableLoadException;

import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;

import rx.Observable;
import rx.Subscriber;
import rx.subscriptions.Subscriptions;

public class ResourceDownscaleOnSubscribe implements Observable.OnSubscribe {

    private static final String tag = ResourceDownscaleOnSubscribe.class.getSimpleName();

    private Context context;
    private int resId, scale;
    private float blurRadius = 1f;
    private Executor executor;

    @Override
    public void call(Object subscriber) {
        subscribeResource((Subscriber) subscriber);
    }

    public ResourceDownscaleOnSubscribe(@NonNull Context context, @DrawableRes int resId, int scale) {
        this.context = context;
        this.resId = resId;
        this.scale = scale;
        executor = BlurExecutors.resourceExecutor();
    }

    public void subscribeResource(final Subscriber<? super Bitmap> subscriber) {

        // Both the Picasso request and the MainThreadSubscription below need the main thread, so
        // subscribing from another thread throws here before any work starts.
        rx.android.MainThreadSubscription.verifyMainThread();

        final Target target = new BitmapTarget() {
            @Override
            public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                if (subscriber.isUnsubscribed()) {
                    return;
                }

                // Registering the FutureTask with the subscriber lets unsubscription cancel it
                // through Future.cancel, so a task still waiting in the executor never runs.
                FutureTask future = new FutureTask<Void>(createDownscaleTask(bitmap, subscriber), null);
                executor.execute(future);
                subscriber.add(Subscriptions.from(future));
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                if (subscriber.isUnsubscribed()) {
                    return;
                }
                subscriber.onError(new DrawableLoadException(errorDrawable));
            }

        };

        Picasso
                .with(context)
                .load(resId)
                .noFade()
                .config(Bitmap.Config.ARGB_8888)
                .memoryPolicy(MemoryPolicy.NO_CACHE, new MemoryPolicy[]{MemoryPolicy.NO_STORE})
                .into(target);

        subscriber.add(new rx.android.MainThreadSubscription() {
            @Override
            protected void onUnsubscribe() {
                // MainThreadSubscription runs this on the main thread, where Picasso's
                // cancelRequest is called. The context is nulled afterwards so this instance stops
                // holding it.
                Picasso.with(context).cancelRequest(target);
                context = null;
            }
        });

    }

    private Runnable createDownscaleTask(final Bitmap bitmap, final Subscriber<? super Bitmap> subscriber) {
        return new Runnable() {

            @Override
            public void run() {
                // Checked again on the executor thread, because the subscriber can unsubscribe
                // while the task waits in the queue.
                if (!subscriber.isUnsubscribed()) {
                    Bitmap downscaled;
                    try {
                        downscaled = ScaleBlurHelper.downscale(bitmap, scale);
                    } catch (Throwable e) {
                        subscriber.onError(e);
                        return;
                    }
                    subscriber.onNext(downscaled);
                }
            }

        };
    }

}
