/*
 * Wraps a call to scrollToTop on the given PictureDetailActivity in a Runnable, so the scroll
 * happens when whatever holds the Runnable executes it.
 */
package com.torrafen.moho.v3.fragment.first.detail;

final class PictureDetailStartRunnable implements Runnable {
    private final PictureDetailActivity activity;

    private PictureDetailStartRunnable(PictureDetailActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(PictureDetailActivity activity) {
        return new PictureDetailStartRunnable(activity);
    }

    @Override
    public void run() {
        activity.scrollToTop();
    }
}
