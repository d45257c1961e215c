package com.torrafen.moho.v3.fragment.detail;

/**
 * Forwards each send completion to viewModel.onSendError, which ends the send state; holds no
 * state besides the view model.
 */
final class SendCompletionAction implements com.realtime.client.Reference.CompletionListener {
    private final BarrageViewModel viewModel;

    private SendCompletionAction(BarrageViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public static com.realtime.client.Reference.CompletionListener create(BarrageViewModel viewModel) {
        return new SendCompletionAction(viewModel);
    }

    @Override
    public void onComplete(com.realtime.client.LikeErrorAction request, com.realtime.client.Reference result) {
        viewModel.onSendError(request, result);
    }
}
