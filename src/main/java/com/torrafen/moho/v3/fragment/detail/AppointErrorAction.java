/*
 * Routes each error from the subscribe request in toggleAppoint to the detail view model's
 * onAppointError. That method hides the loading indicator and shows an appointment error message.
 */
package com.torrafen.moho.v3.fragment.detail;

final class AppointErrorAction implements rx.functions.Action1 {
    private final VideoDetailViewModel viewModel;

    private AppointErrorAction(VideoDetailViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public static rx.functions.Action1 create(VideoDetailViewModel viewModel) {
        return new AppointErrorAction(viewModel);
    }

    @Override
    public void call(Object throwable) {
        viewModel.onAppointError((Throwable) throwable);
    }
}
