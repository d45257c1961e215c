/*
 * Wraps scrollToReply on the given PictureDetailActivity in a Runnable, so the scroll happens only
 * when the Runnable is executed, not when it is created.
 */
package com.torrafen.moho.v3.fragment.first.detail;

final class PictureDetailStopRunnable implements Runnable {
    private final PictureDetailActivity activity;

    private PictureDetailStopRunnable(PictureDetailActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(PictureDetailActivity activity) {
        return new PictureDetailStopRunnable(activity);
    }

    @Override
    public void run() {
        activity.scrollToReply();
    }
}
