/*
 * Sends each error from the program-detail request to onDetailError. That method hides loading,
 * shows the error and empties the part list.
 */
package com.torrafen.moho.v3.fragment.detail;

final class PartsErrorAction implements rx.functions.Action1 {
    private final VideoDetailViewModel viewModel;

    private PartsErrorAction(VideoDetailViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public static rx.functions.Action1 create(VideoDetailViewModel viewModel) {
        return new PartsErrorAction(viewModel);
    }

    @Override
    public void call(Object throwable) {
        viewModel.onDetailError((Throwable) throwable);
    }
}
