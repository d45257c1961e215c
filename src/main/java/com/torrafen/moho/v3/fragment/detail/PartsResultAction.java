package com.torrafen.moho.v3.fragment.detail;

/**
 * Forwards each request and result pair to viewModel.onPartsGet; the view model is its only state.
 */
final class PartsResultAction implements com.k.a.q.d {
    private final BarrageViewModel viewModel;

    private PartsResultAction(BarrageViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public static com.k.a.q.d create(BarrageViewModel viewModel) {
        return new PartsResultAction(viewModel);
    }

    @Override
    public void a(com.k.a.r request, com.k.a.q result) {
        viewModel.onPartsGet(request, result);
    }
}
