/*
 * Adapts the success callback of LoginPresenter.submitLogin to RxJava: each emitted item is cast
 * to ResultData and passed to handleLoginResult, which stores the user on code 1 and otherwise
 * toasts msg.
 */
package com.torrafen.moho.v3.activities.base2;

import com.torrafen.moho.data.pojo.ResultData;

import rx.functions.Action1;

final class LoginResultAction implements Action1 {

    private final LoginPresenter presenter;

    private LoginResultAction(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(LoginPresenter presenter) {
        return new LoginResultAction(presenter);
    }

    private static Action1 wrap(LoginPresenter presenter) {
        return new LoginResultAction(presenter);
    }

    @Override
    public void call(Object i) {
        presenter.handleLoginResult((ResultData) i);
    }
}
