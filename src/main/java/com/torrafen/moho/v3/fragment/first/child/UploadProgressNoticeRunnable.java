/*
 * Defers a call to an upload progress notice dialog's notifyExit, so the dialog is told to exit
 * whenever the Runnable is run.
 */
package com.torrafen.moho.v3.fragment.first.child;

final class UploadProgressNoticeRunnable implements Runnable {

    private final UploadProgressNoticeDialog dialog;
    private UploadProgressNoticeRunnable(UploadProgressNoticeDialog dialog) {
        this.dialog = dialog;
    }

    private static Runnable createPrivate(UploadProgressNoticeDialog dialog) {
        return new UploadProgressNoticeRunnable(dialog);
    }

    public static Runnable create(UploadProgressNoticeDialog dialog) {
        return createPrivate(dialog);
    }

    /**
     * Each run calls notifyExit again, so running it twice tells the dialog twice.
     */
    @Override
    public void run() {
        dialog.notifyExit();
    }
}
