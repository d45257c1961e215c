package com.torrafen.moho.v3.fragment.first.detail;

import com.torrafen.moho.data.pojo.ResultData;

final class PictureDetailResultCallback implements rx.functions.Action1 {
    private final PictureDetailActivity activity;

    private PictureDetailResultCallback(PictureDetailActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(PictureDetailActivity activity) {
        return new PictureDetailResultCallback(activity);
    }

    @Override
    public void call(Object object) {
        // The emitted item must be ResultData. Any other type throws ClassCastException before
        // onShareInfoLoaded runs.
        activity.onShareInfoLoaded((ResultData) object);
    }
}
