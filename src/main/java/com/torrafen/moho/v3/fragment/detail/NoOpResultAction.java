package com.torrafen.moho.v3.fragment.detail;

/**
 * Forwards each request and result pair to viewModel.onSendResult; holds no state besides the view
 * model.
 */
final class NoOpResultAction implements com.k.a.q.d {
    private final BarrageViewModel viewModel;

    private NoOpResultAction(BarrageViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public static com.k.a.q.d create(BarrageViewModel viewModel) {
        return new NoOpResultAction(viewModel);
    }

    @Override
    public void a(com.k.a.r request, com.k.a.q result) {
        viewModel.onSendResult(request, result);
    }
}
