/*
 * Sends each error from the share-info request to onShareInfoError. That method hides loading and
 * shows a share error message.
 */
package com.torrafen.moho.v3.fragment.detail;

final class ShareInfoErrorAction implements rx.functions.Action1 {
    private final VideoDetailViewModel viewModel;

    private ShareInfoErrorAction(VideoDetailViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public static rx.functions.Action1 create(VideoDetailViewModel viewModel) {
        return new ShareInfoErrorAction(viewModel);
    }

    @Override
    public void call(Object throwable) {
        viewModel.onShareInfoError((Throwable) throwable);
    }
}
