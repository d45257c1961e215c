/*
 * Couples a view fixed at creation with each View an RxJava stream emits, calling handleClick on
 * VoiceDetailActivity with both.
 */
package com.torrafen.moho.v3.fragment.first.detail;

import android.view.View;

final class VoiceDetailViewCallback implements rx.functions.Action1 {
    private final VoiceDetailActivity activity;
    private final View view;

    private VoiceDetailViewCallback(VoiceDetailActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    public static rx.functions.Action1 create(VoiceDetailActivity activity, View view) {
        return new VoiceDetailViewCallback(activity, view);
    }

    @Override
    public void call(Object object) {
        // The stored view comes first and the emitted one second; a non-View item throws
        // ClassCastException.
        activity.handleClick(view, (View) object);
    }
}
