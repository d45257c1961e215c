/*
 * Accepts each item an RxJava stream emits as a View and passes it to onViewClick on the bound
 * PictureDetailActivity.
 */
package com.torrafen.moho.v3.fragment.first.detail;

import android.view.View;

final class PictureDetailViewCallback implements rx.functions.Action1 {
    private final PictureDetailActivity activity;

    private PictureDetailViewCallback(PictureDetailActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(PictureDetailActivity activity) {
        return new PictureDetailViewCallback(activity);
    }

    @Override
    public void call(Object object) {
        // A non-View item throws ClassCastException before the activity is reached.
        activity.onViewClick((View) object);
    }
}
