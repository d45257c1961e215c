/*
 * Realtime-client completion listener that passes each completion's request and reference to the
 * barrage view model's resetSendState. It keeps no state besides that view model.
 */
package com.torrafen.moho.v3.fragment.detail;

final class PartsResultAction implements com.realtime.client.Reference.CompletionListener {
    private final BarrageViewModel viewModel;

    private PartsResultAction(BarrageViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public static com.realtime.client.Reference.CompletionListener create(BarrageViewModel viewModel) {
        return new PartsResultAction(viewModel);
    }

    @Override
    public void onComplete(com.realtime.client.LikeErrorAction request, com.realtime.client.Reference result) {
        viewModel.resetSendState(request, result);
    }
}
