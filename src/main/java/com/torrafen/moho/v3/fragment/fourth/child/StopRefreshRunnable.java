/*
 * A Runnable that, when run, calls stopRefreshing on the LoacalUploadListFragment it holds. create
 * wraps a fragment for any API that takes a Runnable.
 */
package com.torrafen.moho.v3.fragment.fourth.child;

final class StopRefreshRunnable implements Runnable {
    private final LoacalUploadListFragment fragment;

    private StopRefreshRunnable(LoacalUploadListFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(LoacalUploadListFragment fragment) {
        return new StopRefreshRunnable(fragment);
    }

    private static Runnable createFromFragment(LoacalUploadListFragment fragment) {
        return new StopRefreshRunnable(fragment);
    }

    @Override
    public void run() {
        fragment.stopRefreshing();
    }
}
