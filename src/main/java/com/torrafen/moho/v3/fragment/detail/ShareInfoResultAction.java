/*
 * Hands each share-info reply, cast to ResultData, to onShareInfoLoaded. On success that method
 * caches the info and opens the share dialog.
 */
package com.torrafen.moho.v3.fragment.detail;

import com.torrafen.moho.data.pojo.ResultData;

final class ShareInfoResultAction implements rx.functions.Action1 {
    private final VideoDetailViewModel viewModel;

    private ShareInfoResultAction(VideoDetailViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public static rx.functions.Action1 create(VideoDetailViewModel viewModel) {
        return new ShareInfoResultAction(viewModel);
    }

    @Override
    public void call(Object result) {
        viewModel.onShareInfoLoaded((ResultData) result);
    }
}
