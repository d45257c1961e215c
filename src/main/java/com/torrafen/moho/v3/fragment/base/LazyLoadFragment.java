/*
 * Same load-once-when-visible lifecycle as BackToFirstFragment, plus a CompositeSubscription.
 * Subclasses get it lazily through getSubscriptions, and onDestroy clears it, unsubscribes it and
 * drops it.
 */
package com.torrafen.moho.v3.fragment.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import rx.subscriptions.CompositeSubscription;

public abstract class LazyLoadFragment extends BaseFragment {
    CompositeSubscription subscriptions;
    private boolean loaded = false;
    private Bundle savedState;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so that a load deferred to onHiddenChanged still receives the restore bundle.
        savedState = savedInstanceState;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When isHidden() returns true, or isSupportHidden() after a restore, loading waits for onHiddenChanged(false) below.
        if (savedInstanceState == null) {
            if (!isHidden()) {
                loaded = true;
                loadData(null);
            }
        } else if (!isSupportHidden()) {
            loaded = true;
            loadData(savedInstanceState);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // loaded makes this a one-time trigger, so later hide/show cycles don't reload.
        if (!loaded && !hidden) {
            loaded = true;
            loadData(savedState);
        }
    }

    /**
     * Loads the fragment's data; called once per instance.
     *
     * @param savedInstanceState bundle
     */
    protected abstract void loadData(@Nullable Bundle savedInstanceState);

    public CompositeSubscription getSubscriptions() {
        // Created on first use, so fragments that never subscribe allocate nothing.
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        return subscriptions;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscriptions != null) {
            subscriptions.clear();
            subscriptions.unsubscribe();
            // With the field null, a later getSubscriptions() call builds a new live composite.
            // Returning the unsubscribed one would instead unsubscribe anything added to it at
            // once.
            subscriptions = null;
        }
    }
}
