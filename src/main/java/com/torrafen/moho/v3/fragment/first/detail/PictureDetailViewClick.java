/*
 * Sends each click on the view it is attached to into onCommentClick on the PictureDetailActivity,
 * passing the clicked view so one listener can serve several views.
 */
package com.torrafen.moho.v3.fragment.first.detail;

import android.view.View;

final class PictureDetailViewClick implements View.OnClickListener {
    private final PictureDetailActivity activity;

    private PictureDetailViewClick(PictureDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(PictureDetailActivity activity) {
        return new PictureDetailViewClick(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onCommentClick(view);
    }
}
