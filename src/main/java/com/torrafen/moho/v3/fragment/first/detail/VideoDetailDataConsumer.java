/*
 * Shared stateless consumer that casts each emitted item to ResultData and delivers it to the
 * static VideoDetailActivity.onLikeResult.
 */
package com.torrafen.moho.v3.fragment.first.detail;

import com.torrafen.moho.data.pojo.ResultData;

final class VideoDetailDataConsumer implements rx.functions.Action1 {
    private static final VideoDetailDataConsumer INSTANCE = new VideoDetailDataConsumer();

    private VideoDetailDataConsumer() {}

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object object) {
        // Non-ResultData items fail here with ClassCastException.
        VideoDetailActivity.onLikeResult((ResultData)object);
    }
}
