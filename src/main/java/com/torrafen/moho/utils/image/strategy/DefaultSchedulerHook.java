/*
 * Default strategy: it returns no custom scheduler, so MainThreadSchedulers falls back to its own,
 * and it passes scheduled actions through unchanged. Subclasses may override either method.
 */
package com.torrafen.moho.utils.image.strategy;

import rx.Scheduler;
import rx.functions.Action0;

public class DefaultSchedulerHook {

    private static final DefaultSchedulerHook instance = new DefaultSchedulerHook();

    public static DefaultSchedulerHook getInstance() {
        return instance;
    }

    // null means the default main-thread scheduler is used
    public Scheduler createWorker() {
        return null;
    }

    public Action0 onSchedule(Action0 defaultAction) {
        return defaultAction;
    }

}
