/*
 * Routes each reply from the subscribe request in toggleAppoint to onAppointResult. The reply is
 * cast to ResultData first, so the request must emit ResultData items.
 */
package com.torrafen.moho.v3.fragment.detail;

import com.torrafen.moho.data.pojo.ResultData;

final class AppointResultAction implements rx.functions.Action1 {
    private final VideoDetailViewModel viewModel;

    private AppointResultAction(VideoDetailViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public static rx.functions.Action1 create(VideoDetailViewModel viewModel) {
        return new AppointResultAction(viewModel);
    }

    @Override
    public void call(Object result) {
        viewModel.onAppointResult((ResultData) result);
    }
}
