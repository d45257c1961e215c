/*
 * Stateless shared Rx error callback for the logout request. It casts the item to Throwable and
 * does nothing but print its stack trace.
 */
package com.torrafen.moho.v3.fragment.fourth.update;

final class ErrorLogAction implements rx.functions.Action1 {

    private static final ErrorLogAction INSTANCE = new ErrorLogAction();

    private ErrorLogAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        ProfileEditPresenter.logError((Throwable) o);
    }
}
