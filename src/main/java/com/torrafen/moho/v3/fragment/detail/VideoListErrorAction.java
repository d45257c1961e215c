/*
 * Forwards each error from the recommended-programs request to onLoadError. That method hides
 * loading and shows the error state.
 */
package com.torrafen.moho.v3.fragment.detail;

final class VideoListErrorAction implements rx.functions.Action1 {
    private final VideoListViewModel viewModel;

    private VideoListErrorAction(VideoListViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public static rx.functions.Action1 create(VideoListViewModel viewModel) {
        return new VideoListErrorAction(viewModel);
    }

    @Override
    public void call(Object throwable) {
        viewModel.onLoadError((Throwable) throwable);
    }
}
