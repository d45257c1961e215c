package com.torrafen.moho.v3.fragment.first.detail;

import com.torrafen.moho.data.pojo.ResultData;

final class VoiceDetailLoadedCallback implements rx.functions.Action1 {
    private final VoiceDetailActivity activity;

    private VoiceDetailLoadedCallback(VoiceDetailActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(VoiceDetailActivity activity) {
        return new VoiceDetailLoadedCallback(activity);
    }

    @Override
    public void call(Object object) {
        // Assumes the stream emits ResultData. Any other type throws ClassCastException here
        // instead of inside onShareResult.
        activity.onShareResult((ResultData) object);
    }
}
