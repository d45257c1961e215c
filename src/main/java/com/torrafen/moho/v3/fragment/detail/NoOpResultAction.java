package com.torrafen.moho.v3.fragment.detail;

/**
 * Forwards each request and result pair to viewModel.onSendResult; holds no state besides the view
 * model.
 */
final class NoOpResultAction implements com.realtime.client.Reference.CompletionListener {
    private final BarrageViewModel viewModel;

    private NoOpResultAction(BarrageViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public static com.realtime.client.Reference.CompletionListener create(BarrageViewModel viewModel) {
        return new NoOpResultAction(viewModel);
    }

    @Override
    public void onComplete(com.realtime.client.LikeErrorAction request, com.realtime.client.Reference result) {
        viewModel.onSendError(request, result);
    }
}
