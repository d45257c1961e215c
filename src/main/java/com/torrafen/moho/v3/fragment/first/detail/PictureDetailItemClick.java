package com.torrafen.moho.v3.fragment.first.detail;

import com.torrafen.moho.v3.wedgit.ActionSheetDialog;

/**
 * Links an action sheet choice to a comment: it keeps the list position fixed at creation and, on
 * a selection, passes that position together with the chosen item index to
 * onCommentDeleteRequested.
 */
final class PictureDetailItemClick implements ActionSheetDialog.OnItemSelectListener {
    private final PictureDetailActivity activity;
    /**
     * Captured once, so a later change to the list does not update it.
     */
    private final int position;

    private PictureDetailItemClick(PictureDetailActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    public static ActionSheetDialog.OnItemSelectListener create(PictureDetailActivity activity, int position) {
        return new PictureDetailItemClick(activity, position);
    }

    @Override
    public void onClick(int idx) {
        activity.onCommentDeleteRequested(position, idx);
    }
}
