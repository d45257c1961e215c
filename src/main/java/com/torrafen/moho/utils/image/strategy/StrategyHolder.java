/*
 * Process-wide holder for the single DefaultSchedulerHook that HandlerScheduler and
 * MainThreadSchedulers read. setStrategy succeeds only while no strategy is registered.
 * getStrategy installs the default on its first read, so a custom strategy must be set before any
 * scheduler reads one, or after reset.
 */
package com.torrafen.moho.utils.image.strategy;

import java.util.concurrent.atomic.AtomicReference;

import rx.annotations.Beta;

public final class StrategyHolder {

    private static final StrategyHolder instance = new StrategyHolder();

    private final AtomicReference<DefaultSchedulerHook> strategy = new AtomicReference<>();

    public static StrategyHolder getInstance() {
        return instance;
    }

    StrategyHolder() {}

    public @Beta void reset() {
        strategy.set(null);
    }

    public DefaultSchedulerHook getStrategy() {
        if (strategy.get() == null) strategy.compareAndSet(null, DefaultSchedulerHook.getInstance());
        return strategy.get();
    }

    public void setStrategy(DefaultSchedulerHook customStrategy) {
        // Throws when a strategy is already in place, including the default that an earlier
        // getStrategy call installed.
        if (!strategy.compareAndSet(null, customStrategy)) {
            throw new IllegalStateException("Another strategy was already registered: " + strategy.get());
        }
    }

}
