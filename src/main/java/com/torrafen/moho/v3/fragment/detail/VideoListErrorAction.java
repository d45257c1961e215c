package com.torrafen.moho.v3.fragment.detail;

/**
 * Casts its argument to Throwable for onLoadError, which shows the error empty state.
 */
final class VideoListErrorAction implements rx.c.c_2 {
    private final VideoListViewModel viewModel;

    private VideoListErrorAction(VideoListViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public static rx.c.c_2 create(VideoListViewModel viewModel) {
        return new VideoListErrorAction(viewModel);
    }

    @Override
    public void call(Object throwable) {
        viewModel.onLoadError((Throwable) throwable);
    }
}
