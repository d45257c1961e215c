/*
 * Static factories that each wrap one OnSubscribe from the loader package in an RxJava 1
 * Observable, so no load starts until someone subscribes. The Picasso-based factories emit a
 * Bitmap, the Glide one emits a GlideDrawable, and blurBitmap works on a bitmap the caller already
 * holds. Only the two factories that compose mainTransformer move delivery to the main-thread
 * scheduler. The others emit on whatever thread their OnSubscribe calls onNext from.
 */
package com.torrafen.moho.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.torrafen.moho.utils.image.loader.AnimatedBitmapOnSubscribe;
import com.torrafen.moho.utils.image.loader.BlurBitmapOnSubscribe;
import com.torrafen.moho.utils.image.loader.GlideBitmapOnSubscribe;
import com.torrafen.moho.utils.image.loader.ResourceBlurOnSubscribe;
import com.torrafen.moho.utils.image.loader.ResourceDownscaleOnSubscribe;
import com.torrafen.moho.utils.image.loader.ResourceOnSubscribe;

import rx.Observable;

public class BitmapLoader {

    @CheckResult
    @NonNull
    public static Observable<Bitmap> loadBitmap(@NonNull final Context context, @DrawableRes final int resId, final int targetSize) {
        // Subscribe on the main thread, because ResourceOnSubscribe checks the thread before it
        // starts the Picasso request.
        return Observable.create(new ResourceOnSubscribe(context, resId, targetSize));
    }

    @CheckResult
    @NonNull
    public static Observable<GlideDrawable> loadGlideBitmap(@NonNull Context context, @DrawableRes Object model, final int size) {
        return Observable.create(new GlideBitmapOnSubscribe(context, model, size));
    }

    @CheckResult
    @NonNull
    public static Observable<Bitmap> loadBitmapAsync(@NonNull Context context, @DrawableRes int resId, final int scale) {
        // mainTransformer adds only observeOn, so the subscribe call still runs on the caller's
        // thread, and that thread must be the main thread.
        return Observable
                .create(new ResourceBlurOnSubscribe(context, resId, scale))
                .compose(SchedulerTransformers.mainTransformer());
    }

    @CheckResult
    @NonNull
    public static Observable<Bitmap> loadBitmapOnIo(@NonNull Context context, @DrawableRes int resId, final int scale) {
        return Observable
                .create(new ResourceDownscaleOnSubscribe(context, resId, scale))
                .compose(SchedulerTransformers.mainTransformer());
    }

    @CheckResult
    @NonNull
    public static Observable<Bitmap> loadBitmapDelayed(@NonNull Context context, @DrawableRes int resId, final int targetScale, long duration) {
        // The OnSubscribe emits on every animation frame without waiting for demand, so frames
        // queue here for a slow consumer instead of overflowing a bounded buffer further down the
        // chain.
        return Observable
                .create(new AnimatedBitmapOnSubscribe(context, resId, targetScale, duration))
                .onBackpressureBuffer();
    }

    @CheckResult
    @NonNull
    public static Observable<Bitmap> blurBitmap(@NonNull Context context, @DrawableRes Bitmap loadedBitmap, int radius, final float scale) {
        return Observable.create(new BlurBitmapOnSubscribe(context, loadedBitmap, radius, scale));
    }

}
