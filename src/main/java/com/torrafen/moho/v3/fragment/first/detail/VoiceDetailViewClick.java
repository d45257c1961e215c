/*
 * Forwards each click to onTopContextClick on the bound VoiceDetailActivity, passing the clicked
 * view unchanged.
 */
package com.torrafen.moho.v3.fragment.first.detail;

import android.view.View;

final class VoiceDetailViewClick implements View.OnClickListener {
    private final VoiceDetailActivity activity;

    private VoiceDetailViewClick(VoiceDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(VoiceDetailActivity activity) {
        return new VoiceDetailViewClick(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onTopContextClick(view);
    }
}
