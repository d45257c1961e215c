/*
 * Casts each emitted item to ResultData and hands it to onDeleteResult on the VoiceDetailActivity
 * given to create.
 */
package com.torrafen.moho.v3.fragment.first.detail;

import com.torrafen.moho.data.pojo.ResultData;

final class VoiceDetailDataCallback implements rx.functions.Action1 {
    private final VoiceDetailActivity activity;

    private VoiceDetailDataCallback(VoiceDetailActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(VoiceDetailActivity activity) {
        return new VoiceDetailDataCallback(activity);
    }

    @Override
    public void call(Object object) {
        // Other item types throw ClassCastException before onDeleteResult is reached; a null item
        // passes through the cast.
        activity.onDeleteResult((ResultData) object);
    }
}
