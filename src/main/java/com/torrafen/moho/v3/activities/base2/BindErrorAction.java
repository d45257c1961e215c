/*
 * Adapts the error callback of LoginPresenter.fetchProfile to RxJava: each error is cast to
 * Throwable and passed to onProfileError, which hides the dialog and shows a failure toast.
 */
package com.torrafen.moho.v3.activities.base2;

import rx.functions.Action1;

final class BindErrorAction implements Action1 {

    private final LoginPresenter presenter;

    private BindErrorAction(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(LoginPresenter presenter) {
        return new BindErrorAction(presenter);
    }

    private static Action1 wrap(LoginPresenter presenter) {
        return new BindErrorAction(presenter);
    }

    @Override
    public void call(Object i) {
        presenter.onProfileError((Throwable) i);
    }
}
