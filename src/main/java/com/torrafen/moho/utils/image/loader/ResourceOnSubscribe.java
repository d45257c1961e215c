/*
 * Loads a drawable resource through Picasso with ResizeTransformation applied for targetSize. It
 * emits the delivered bitmap once, straight from Picasso's callback on the main thread, without an
 * extra executor. Subscribe on the main thread. A failed load reaches onError as
 * DrawableLoadException, and onCompleted is never called. Unsubscribing cancels the Picasso
 * request and nulls the context.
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
import com.torrafen.moho.utils.image.blur.transformation.ResizeTransformation;
import com.torrafen.moho.utils.image.DrawableLoadException;

import rx.Observable;
import rx.Subscriber;

public class ResourceOnSubscribe implements Observable.OnSubscribe {

    private static final String tag = ResourceOnSubscribe.class.getSimpleName();

    private Context context;
    private int resId, targetSize;

    @Override
    public void call(Object subscriber) {
        subscribeResource((Subscriber) subscriber);
    }

    public ResourceOnSubscribe(@NonNull Context context, @DrawableRes int resId, int targetSize) {
        this.context = context;
        this.resId = resId;
        this.targetSize = targetSize;
    }

    public void subscribeResource(final Subscriber<? super Bitmap> subscriber) {

        rx.android.MainThreadSubscription.verifyMainThread();

        // The same target instance is later passed to cancelRequest on unsubscription, so it must
        // be the object handed to into.
        final Target target = new BitmapTarget() {

            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                if (subscriber.isUnsubscribed()) {
                    return;
                }

                subscriber.onNext(bitmap);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                if (subscriber.isUnsubscribed()) {
                    return;
                }
                subscriber.onError(new DrawableLoadException(errorDrawable));
            }

        };

        // Memory caching is off for both reads and writes, so every subscription decodes the
        // resource again; Picasso applies the transformation on its worker thread before the
        // callback runs.
        Picasso
                .with(context)
                .load(resId)
                .noFade()
                .memoryPolicy(MemoryPolicy.NO_CACHE, new MemoryPolicy[]{MemoryPolicy.NO_STORE})
                .config(Bitmap.Config.ARGB_8888)
                .transform(new ResizeTransformation(context, targetSize))
                .into(target);

        subscriber.add(new rx.android.MainThreadSubscription() {
            @Override
            protected void onUnsubscribe() {
                Picasso.with(context).cancelRequest(target);
                context = null;
            }
        });
    }

}
