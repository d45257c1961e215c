/*
 * Passes each reply from the recommended-programs request to onVideosLoaded, cast to ResultData.
 * On success that method filters and publishes the list.
 */
package com.torrafen.moho.v3.fragment.detail;

import com.torrafen.moho.data.pojo.ResultData;

final class VideoListLoadAction implements rx.functions.Action1 {
    private final VideoListViewModel viewModel;

    private VideoListLoadAction(VideoListViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public static rx.functions.Action1 create(VideoListViewModel viewModel) {
        return new VideoListLoadAction(viewModel);
    }

    @Override
    public void call(Object result) {
        viewModel.onVideosLoaded((ResultData) result);
    }
}
