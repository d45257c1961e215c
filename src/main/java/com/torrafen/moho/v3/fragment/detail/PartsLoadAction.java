/*
 * Relays each successful detail response from loadDetail to the view model. The item is cast to
 * ResultData and passed to onDetailLoaded, which builds the part list.
 */
package com.torrafen.moho.v3.fragment.detail;

import com.torrafen.moho.data.pojo.ResultData;

final class PartsLoadAction implements rx.functions.Action1 {
    private final VideoDetailViewModel viewModel;

    private PartsLoadAction(VideoDetailViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public static rx.functions.Action1 create(VideoDetailViewModel viewModel) {
        return new PartsLoadAction(viewModel);
    }

    @Override
    public void call(Object result) {
        viewModel.onDetailLoaded((ResultData) result);
    }
}
