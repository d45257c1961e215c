/*
 * Loads a drawable resource through Picasso, then blurs it on BlurExecutors' resource executor
 * with BitmapBlurHelper, using a radius of 1 and the scale given at construction, and emits the
 * blurred bitmap once. Subscribe on the main thread, where Picasso delivers its callback; the
 * result is emitted from the executor thread. A failed load reaches onError as
 * DrawableLoadException and a failed blur as the thrown error. onCompleted is never called.
 * Unsubscribing cancels the Picasso request and any queued blur task.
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
import com.torrafen.moho.utils.image.blur.helper.BitmapBlurHelper;
import com.torrafen.moho.utils.image.blur.helper.BlurExecutors;
import com.torrafen.moho.utils.image.DrawableLoadException;

import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;

import rx.Observable;
import rx.Subscriber;
import rx.subscriptions.Subscriptions;

public class ResourceBlurOnSubscribe implements Observable.OnSubscribe {
    private static final String tag = ResourceBlurOnSubscribe.class.getSimpleName();

    private Context context;
    private int resId, scale;
    /**
     * Never changed after initialisation, so every blur in this class uses radius 1.
     */
    private float blurRadius = 1f;

    private Executor executor;

    @Override
    public void call(Object subscriber) {
        subscribeResource((Subscriber) subscriber);
    }

    public ResourceBlurOnSubscribe(@NonNull Context context, @DrawableRes int resId, int scale) {
        this.context = context;
        this.resId = resId;
        this.scale = scale;
        executor = BlurExecutors.resourceExecutor();
    }

    public void subscribeResource(final Subscriber<? super Bitmap> subscriber) {

        rx.android.MainThreadSubscription.verifyMainThread();

        final Target target = new BitmapTarget() {

            @Override
            public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                if (subscriber.isUnsubscribed()) {
                    return;
                }

                // The blur task exists only once Picasso delivers, so its FutureTask is added to
                // the subscriber here rather than at subscribe time.
                FutureTask future = new FutureTask<Void>(createBlurTask(bitmap, subscriber), null);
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

        // Memory caching is off for both reads and writes, so each subscription decodes the
        // resource again; ARGB_8888 gives the blur a full-colour bitmap with alpha.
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
                Picasso.with(context).cancelRequest(target);
                context = null;
            }
        });
    }

    private Runnable createBlurTask(final Bitmap b, final Subscriber<? super Bitmap> subscriber) {
        return new Runnable() {

            @Override
            public void run() {
                if (!subscriber.isUnsubscribed()) {
                    Bitmap blurred;
                    try {
                        blurred = BitmapBlurHelper.blur(b, blurRadius, scale);
                    } catch (Throwable t) {
                        // The subscriber may have unsubscribed while the blur ran, and in that
                        // case the error is dropped.
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onError(t);
                        }
                        return;
                    }
                    subscriber.onNext(blurred);
                }
            }
        };
    }

}
