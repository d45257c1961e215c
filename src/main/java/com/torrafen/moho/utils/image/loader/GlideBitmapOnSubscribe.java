/*
 * Loads any Glide model on BlurExecutors' Glide executor, applies BlurTransformation with the
 * given size, and emits the resulting GlideDrawable once on the main thread. GlideLoadCallable
 * blocks its worker thread on Glide's FutureTarget. When GlideFutureTask finishes, it posts the
 * outcome through mainHandler, so onNext or onError runs on the main looper. Unsubscribing cancels
 * the task, clears Glide's target, removes pending posts and nulls the context. onCompleted is
 * never called.
 */
package com.torrafen.moho.utils.image.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.FutureTarget;
import com.torrafen.moho.utils.image.blur.UniqueKey;
import com.torrafen.moho.utils.image.blur.helper.BlurExecutors;
import com.torrafen.moho.utils.image.blur.transformation.BlurTransformation;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;

import rx.Observable;
import rx.Subscriber;
import rx.subscriptions.Subscriptions;

public class GlideBitmapOnSubscribe implements Observable.OnSubscribe {
    private static final String tag = GlideBitmapOnSubscribe.class.getSimpleName();

    private Context context;
    private Object model;
    private int size;
    private Executor executor;

    /**
     * Holds only the task of the latest subscription; the unsubscribe hook reads it to reach the
     * Glide target.
     */
    private GlideFutureTask glideTask = null;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void call(Object o) {
        subscribeGlide((Subscriber) o);
    }

    public GlideBitmapOnSubscribe(@NonNull final Context context, @DrawableRes Object model, final int size) {
        this.context = context;
        this.model = model;
        this.size = size;
        executor = BlurExecutors.glideExecutor();
    }

    public void subscribeGlide(final Subscriber<? super GlideDrawable> subscriber) {

        rx.android.MainThreadSubscription.verifyMainThread();

        if (!subscriber.isUnsubscribed()) {

            glideTask = new GlideFutureTask(new GlideLoadCallable(), subscriber);
            executor.execute(glideTask);
            // Cancelling the FutureTask on unsubscription also triggers done(), but the runnable
            // it posts skips emission because isCancelled is then true.
            subscriber.add(Subscriptions.from(glideTask));
        }

        subscriber.add(new rx.android.MainThreadSubscription() {
            @Override
            protected void onUnsubscribe() {
                if (glideTask != null && glideTask.loadCallable.getFuture() != null) {
                    glideTask.loadCallable.getFuture().clear();
                }
                // Removes any result runnable that done() posted but the looper has not yet run,
                // so nothing is emitted after unsubscription.
                mainHandler.removeCallbacksAndMessages(null);
                context = null;
            }
        });
    }

    class GlideLoadCallable implements Callable<GlideDrawable> {
        private FutureTarget<GlideDrawable> future;

        @Override
        public GlideDrawable call() throws Exception {
            return loadBitmap();
        }

        public FutureTarget<GlideDrawable> getFuture() {
            return future;
        }

        /**
         * will block current thread.
         */
        public GlideDrawable loadBitmap() throws Exception {

            // The signature is the identity hash of a newly boxed timestamp, so repeated loads of
            // the same model usually get different cache keys and Glide does not reuse an earlier
            // result.
            future = Glide
                    .with(context)
                    .load(model)
                    .signature(new UniqueKey(System.identityHashCode(System.currentTimeMillis())))
                    .bitmapTransform(new Transformation[] {new BlurTransformation(context, Glide.get(context).getBitmapPool(), size)})
                    .into(-1, -1);

            // get() blocks this executor thread until Glide finishes. A load failure comes out as
            // an ExecutionException, which done() passes to onError.
            return future.get();
        }
    }

    class GlideFutureTask extends FutureTask<GlideDrawable> {

        private GlideLoadCallable loadCallable;
        private Subscriber<? super GlideDrawable> subscriber;

        public GlideFutureTask(Callable<GlideDrawable> callable, Subscriber<? super GlideDrawable> subscriber) {
            super(callable);
            loadCallable = (GlideLoadCallable) callable;
            this.subscriber = subscriber;
        }

        @Override
        protected void done() {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (isDone() && !isCancelled()) {
                            subscriber.onNext(get());
                        }
                    } catch (InterruptedException | ExecutionException e) {
                        subscriber.onError(e);
                    }
                }
            });
        }
    }

}
