/*
 * Adapts a ReviewNoticeDialog to View.OnClickListener, so a view's click goes straight to
 * onCancelClicked on the dialog given at construction.
 */
package com.torrafen.moho.v3.view;

import android.view.View;

final class ReviewNoticeClickListener implements View.OnClickListener {
    private final ReviewNoticeDialog dialog;

    private ReviewNoticeClickListener(final ReviewNoticeDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(final ReviewNoticeDialog writeReviewDialog) {
        return new ReviewNoticeClickListener(writeReviewDialog);
    }

    private static View.OnClickListener wrap(final ReviewNoticeDialog writeReviewDialog) {
        return new ReviewNoticeClickListener(writeReviewDialog);
    }

    @Override
    public void onClick(final View param1) {
        // The clicked view passes through unchanged.
        this.dialog.onCancelClicked(param1);
    }
}
