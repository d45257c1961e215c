/*
 * RxJava Scheduler that runs actions by posting them to an Android Handler, so the work runs on
 * that handler's looper thread. Each Worker keeps its scheduled actions in a
 * CompositeSubscription. Unsubscribing the worker cancels all of them, and unsubscribing one
 * action removes its pending post from the handler. Every action first passes through the
 * strategy's onSchedule hook, which by default returns it unchanged.
 */
package com.torrafen.moho.utils.image.scheduler;

import android.os.Handler;

import com.torrafen.moho.utils.image.strategy.StrategyHolder;

import java.util.concurrent.TimeUnit;

import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action0;
import rx.internal.schedulers.ScheduledAction;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public final class HandlerScheduler extends Scheduler {
    private static final String tag = HandlerScheduler.class.getSimpleName();

    public static HandlerScheduler from(Handler handler) {
        if (handler == null) {
            throw new NullPointerException("handler == null");
        }
        return new HandlerScheduler(handler);
    }

    private final Handler handler;

    HandlerScheduler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public Scheduler.Worker createWorker() {
        return new HandlerWorker(handler);
    }

    static class HandlerWorker extends Scheduler.Worker {
        private final Handler handler;
        private final CompositeSubscription subscriptions = new CompositeSubscription();

        HandlerWorker(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void unsubscribe() {
            subscriptions.unsubscribe();
        }

        @Override
        public boolean isUnsubscribed() {
            return subscriptions.isUnsubscribed();
        }

        @Override
        public Subscription schedule(Action0 action, long delayTime, TimeUnit unit) {
            if(subscriptions.isUnsubscribed()) {
                // Rescheduling wouldn't set a schedule anyway since we're unsubscribed.
                return Subscriptions.unsubscribed();
            }

            // The hook is read on every schedule call, so a strategy registered later applies to
            // actions scheduled after that.
            Action0 defaultAction =
                    StrategyHolder.getInstance().getStrategy().onSchedule(action);

            final ScheduledAction scheduledAction = new ScheduledAction(defaultAction);
            // Linking the action and the composite in both directions removes the action from the
            // set once it runs or is cancelled, and cancels it when the worker unsubscribes.
            scheduledAction.addParent(subscriptions);
            subscriptions.add(scheduledAction);
            // A delay of 0, which the one-argument schedule uses, posts to the end of the
            // handler's queue instead of running the action inline.
            handler.postDelayed(scheduledAction, unit.toMillis(delayTime));
            scheduledAction.add(Subscriptions.create(new Action0() {
                @Override
                public void call() {
                    handler.removeCallbacks(scheduledAction);
                }
            }));
            return scheduledAction;
        }

        @Override
        public Subscription schedule(Action0 action) {
            return schedule(action, 0, TimeUnit.MILLISECONDS);
        }
    }
}
