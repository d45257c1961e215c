/*
 * A Runnable that calls focusReply on its VideoDetailActivity each time it runs, so the focus
 * change happens when it is executed, not at creation.
 */
package com.torrafen.moho.v3.fragment.first.detail;

final class VideoDetailRunnable implements Runnable {
    private final VideoDetailActivity activity;

    private VideoDetailRunnable(VideoDetailActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(VideoDetailActivity activity) {
        return new VideoDetailRunnable(activity);
    }

    @Override
    public void run() {
        activity.focusReply();
    }
}
