/*
 * Adapts the error callback of LoginPresenter.submitLogin to RxJava: each error is cast to
 * Throwable and passed to onLoginFailure, which hides the dialog and toasts a failure.
 */
package com.torrafen.moho.v3.activities.base2;

import rx.functions.Action1;

final class LoginErrorAction implements Action1 {

    private final LoginPresenter presenter;

    private LoginErrorAction(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(LoginPresenter presenter) {
        return new LoginErrorAction(presenter);
    }

    private static Action1 wrap(LoginPresenter presenter) {
        return new LoginErrorAction(presenter);
    }

    @Override
    public void call(Object i) {
        presenter.onLoginFailure((Throwable) i);
    }
}
