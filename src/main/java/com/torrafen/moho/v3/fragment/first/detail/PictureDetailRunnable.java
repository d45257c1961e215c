package com.torrafen.moho.v3.fragment.first.detail;

/**
 * Runs closeActivity on the PictureDetailActivity it holds, at whatever point the Runnable is
 * executed.
 */
final class PictureDetailRunnable implements Runnable {
    private final PictureDetailActivity activity;

    private PictureDetailRunnable(PictureDetailActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(PictureDetailActivity activity) {
        return new PictureDetailRunnable(activity);
    }

    @Override
    public void run() {
        activity.closeActivity();
    }
}
