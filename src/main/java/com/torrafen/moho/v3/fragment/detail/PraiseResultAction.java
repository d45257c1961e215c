/*
 * Passes each reply from the like request to onPraiseLoaded, cast to ResultData. On success that
 * method raises the like count.
 */
package com.torrafen.moho.v3.fragment.detail;

import com.torrafen.moho.data.pojo.ResultData;

final class PraiseResultAction implements rx.functions.Action1 {
    private final VideoDetailViewModel viewModel;

    private PraiseResultAction(VideoDetailViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public static rx.functions.Action1 create(VideoDetailViewModel viewModel) {
        return new PraiseResultAction(viewModel);
    }

    @Override
    public void call(Object result) {
        viewModel.onPraiseLoaded((ResultData) result);
    }
}
