/*
 * Calls resetSendButton on its VoiceDetailActivity each time the Runnable is executed, so the
 * reset can be scheduled instead of done at once.
 */
package com.torrafen.moho.v3.fragment.first.detail;

final class VoiceDetailRunnable implements Runnable {
    private final VoiceDetailActivity activity;

    private VoiceDetailRunnable(VoiceDetailActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(VoiceDetailActivity activity) {
        return new VoiceDetailRunnable(activity);
    }

    @Override
    public void run() {
        activity.resetSendButton();
    }
}
