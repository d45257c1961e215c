/*
 * Forwards each error an RxJava stream reports, cast to Throwable, to onShareError on the
 * VoiceDetailActivity it holds.
 */
package com.torrafen.moho.v3.fragment.first.detail;

final class VoiceDetailFailedCallback implements rx.functions.Action1 {
    private final VoiceDetailActivity activity;

    private VoiceDetailFailedCallback(VoiceDetailActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(VoiceDetailActivity activity) {
        return new VoiceDetailFailedCallback(activity);
    }

    @Override
    public void call(Object object) {
        activity.onShareError((Throwable) object);
    }
}
