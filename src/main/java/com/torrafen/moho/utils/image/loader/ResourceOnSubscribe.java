package com.torrafen.moho.utils.image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

import com.g.c.af;
import com.g.c.r;
import com.g.c.v;
import com.torrafen.moho.utils.image.blur.BitmapTarget;
import com.torrafen.moho.utils.image.blur.transformation.ResizeTransformation;
import com.torrafen.moho.utils.image.DrawableLoadException;

import rx.Observable;
import rx.Subscriber;

/**
 * Loads the resource uncached as ARGB_8888 and resized to targetSize. The bitmap is emitted with
 * no further thread hop.
 */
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

        com.e.a.a.c_2.a();

        final af target = new BitmapTarget() {

            @Override
            public void a(Bitmap bitmap, v.d from) {
                if (subscriber.isUnsubscribed()) {
                    return;
                }

                // Emits on the thread that invokes the target callback.
                subscriber.onNext(bitmap);
            }

            @Override
            public void a(Drawable errorDrawable) {
                if (subscriber.isUnsubscribed()) {
                    return;
                }
                subscriber.onError(new DrawableLoadException(errorDrawable));
            }

        };

        v
                .a(context)
                .a(resId)
                .h()
                .a(r.NO_CACHE, new r[]{r.NO_STORE})
                .a(Bitmap.Config.ARGB_8888)
                .a(new ResizeTransformation(context, targetSize))
                .a(target);

        // Cleanup registered on the subscriber. It also drops the context, so an instance serves a
        // single subscription.
        subscriber.add(new com.e.a.a.b_2() {
            @Override
            protected void a() {
                v.a(context).a(target);
                context = null;
            }
        });
    }

}
