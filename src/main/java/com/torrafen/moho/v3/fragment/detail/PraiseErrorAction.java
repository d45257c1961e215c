/*
 * Forwards each error from the like request in praise to onPraiseError. That method hides loading
 * and shows a praise error message.
 */
package com.torrafen.moho.v3.fragment.detail;

final class PraiseErrorAction implements rx.functions.Action1 {
    private final VideoDetailViewModel viewModel;

    private PraiseErrorAction(VideoDetailViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public static rx.functions.Action1 create(VideoDetailViewModel viewModel) {
        return new PraiseErrorAction(viewModel);
    }

    @Override
    public void call(Object throwable) {
        viewModel.onPraiseError((Throwable) throwable);
    }
}
