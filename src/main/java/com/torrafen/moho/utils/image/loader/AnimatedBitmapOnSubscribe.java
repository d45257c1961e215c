/*
 * Loads a drawable resource through Picasso and, once the bitmap arrives, runs a ValueAnimator
 * from 1 to targetScale over duration milliseconds. On each animation frame it emits a newly
 * scaled copy of the bitmap. Subscribe on the main thread; the Picasso callback and the animator
 * updates then call onNext on that thread too. onCompleted is never called, so the stream ends
 * only when the subscriber unsubscribes. That cancels the Picasso request, stops the animator and
 * drops the context.
 */
package com.torrafen.moho.utils.image.loader;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.torrafen.moho.utils.image.blur.BitmapTarget;
import com.torrafen.moho.utils.image.blur.ScaleEvaluator;
import com.torrafen.moho.utils.image.DrawableLoadException;

import rx.Observable;
import rx.Subscriber;

public class AnimatedBitmapOnSubscribe implements Observable.OnSubscribe {
    private static final String tag = AnimatedBitmapOnSubscribe.class.getSimpleName();

    private Context context;
    private int resId, targetScale;

    /**
     * Created only when the bitmap arrives, so it is still null if the subscriber unsubscribes
     * first, and onUnsubscribe checks for that.
     */
    private ValueAnimator animator;

    private long duration;

    @Override
    public void call(Object o) {
        subscribeBitmap((Subscriber) o);
    }

    public AnimatedBitmapOnSubscribe(@NonNull Context context, @DrawableRes int resId, int targetScale, long duration) {
        this.context = context;
        this.resId = resId;
        this.targetScale = targetScale;
        this.duration = duration;
    }

    public void subscribeBitmap(final Subscriber<? super Bitmap> subscriber) {

        rx.android.MainThreadSubscription.verifyMainThread();

        final Target target = new BitmapTarget() {

            @Override
            public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                if (subscriber.isUnsubscribed()) {
                    return;
                }

                // Each animated value, produced by ScaleEvaluator, is used as the divisor in
                // scaleBitmap.
                animator = ValueAnimator.ofInt(1, targetScale);
                animator.setEvaluator(new ScaleEvaluator());
                animator.setDuration(duration);

                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        subscriber.onNext(scaleBitmap(bitmap, (int) animation.getAnimatedValue()));
                    }
                });

                animator.start();
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                if (subscriber.isUnsubscribed()) {
                    return;
                }
                subscriber.onError(new DrawableLoadException(errorDrawable));
            }

        };

        // NO_CACHE and NO_STORE stop Picasso from reading its memory cache or storing the result
        // in it, so every subscription decodes the resource again.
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
                if (animator != null) {
                    animator.removeAllUpdateListeners();
                    animator.cancel();
                }
                context = null;
            }
        });
    }

    /**
     * Divides both dimensions by scale using integer division; for example, a 1080x1920 bitmap at
     * scale 4 becomes 270x480. A scale of zero or less returns a blank 1x1 bitmap instead of
     * dividing by zero.
     */
    private Bitmap scaleBitmap(Bitmap bitmap, int scale) {
        if (scale <= 0) {
            return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }
        return Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / scale, bitmap.getHeight() / scale, true);
    }
}
