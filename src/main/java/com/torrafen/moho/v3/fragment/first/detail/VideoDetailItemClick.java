/*
 * Carries a comment's list position into an action sheet listener; when an item is chosen,
 * onCommentDeleteRequested on VideoDetailActivity receives that fixed position and the chosen
 * index.
 */
package com.torrafen.moho.v3.fragment.first.detail;

import com.torrafen.moho.v3.wedgit.ActionSheetDialog;

final class VideoDetailItemClick implements ActionSheetDialog.OnItemSelectListener {
    private final VideoDetailActivity activity;
    /**
     * Set at creation and never changed, so each listener stays tied to one row.
     */
    private final int position;

    private VideoDetailItemClick(VideoDetailActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    public static ActionSheetDialog.OnItemSelectListener create(VideoDetailActivity activity, int position) {
        return new VideoDetailItemClick(activity, position);
    }

    @Override
    public void onClick(int idx) {
        activity.onCommentDeleteRequested(position, idx);
    }
}
