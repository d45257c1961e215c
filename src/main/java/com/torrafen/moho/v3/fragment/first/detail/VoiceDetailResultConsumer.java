/*
 * Shared stateless consumer that casts each emitted item to ResultData and calls the static
 * VoiceDetailActivity.onRecordResult with it.
 */
package com.torrafen.moho.v3.fragment.first.detail;

import com.torrafen.moho.data.pojo.ResultData;

final class VoiceDetailResultConsumer implements rx.functions.Action1 {
    private static final VoiceDetailResultConsumer INSTANCE = new VoiceDetailResultConsumer();

    private VoiceDetailResultConsumer() {}

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object object) {
        // A non-ResultData item throws ClassCastException.
        VoiceDetailActivity.onRecordResult((ResultData) object);
    }
}
