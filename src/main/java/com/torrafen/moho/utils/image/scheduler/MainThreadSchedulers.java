/*
 * Supplies the scheduler used for delivery on the main thread. If the strategy's createWorker
 * returns a Scheduler, that one is used; otherwise a single shared HandlerScheduler on the main
 * looper.
 */
package com.torrafen.moho.utils.image.scheduler;

import android.os.Handler;
import android.os.Looper;

import com.torrafen.moho.utils.image.strategy.StrategyHolder;

import rx.Scheduler;

public final class MainThreadSchedulers {

    private static final Scheduler mainScheduler =
            new HandlerScheduler(new Handler(Looper.getMainLooper()));

    private MainThreadSchedulers() {
        throw new AssertionError("No instances");
    }

    public static Scheduler getMainScheduler() {

        // The strategy is asked on every call, so a strategy registered later takes effect for
        // calls made after that.
        Scheduler mainThreadScheduler =
                StrategyHolder.getInstance().getStrategy().createWorker();
        if (mainThreadScheduler == null) {
            mainThreadScheduler = mainScheduler;
        }
        return mainThreadScheduler;
    }
}
