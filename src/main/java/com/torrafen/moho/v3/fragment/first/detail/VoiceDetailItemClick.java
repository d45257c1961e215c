/*
 * Action sheet listener for one comment row: it captures the row position at creation and, on a
 * selection, calls deleteCommentAt with that position and the chosen item index.
 */
package com.torrafen.moho.v3.fragment.first.detail;

import com.torrafen.moho.v3.wedgit.ActionSheetDialog;

final class VoiceDetailItemClick implements ActionSheetDialog.OnItemSelectListener {
    private final VoiceDetailActivity activity;
    /**
     * Never updated after construction, so it reflects the row at the moment the sheet was built.
     */
    private final int position;

    private VoiceDetailItemClick(VoiceDetailActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    public static ActionSheetDialog.OnItemSelectListener create(VoiceDetailActivity activity, int position) {
        return new VoiceDetailItemClick(activity, position);
    }

    @Override
    public void onClick(int idx) {
        activity.deleteCommentAt(position, idx);
    }
}
