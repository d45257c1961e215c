/*
 * Error consumer tied to one VoiceDetailActivity that forwards each Throwable from an RxJava
 * stream to its onDeleteError.
 */
package com.torrafen.moho.v3.fragment.first.detail;

final class VoiceDetailErrorCallback implements rx.functions.Action1 {
    private final VoiceDetailActivity activity;

    private VoiceDetailErrorCallback(VoiceDetailActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(VoiceDetailActivity activity) {
        return new VoiceDetailErrorCallback(activity);
    }

    @Override
    public void call(Object object) {
        // A non-Throwable item throws ClassCastException.
        activity.onDeleteError((Throwable) object);
    }
}
