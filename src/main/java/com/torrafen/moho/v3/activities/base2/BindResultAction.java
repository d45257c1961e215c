/*
 * Adapts the success callback of LoginPresenter.fetchProfile to RxJava: each emitted item is cast
 * to ResultData and passed to handleCheckResult, which toasts msg whenever code is not 1.
 */
package com.torrafen.moho.v3.activities.base2;

import com.torrafen.moho.data.pojo.ResultData;

import rx.functions.Action1;

final class BindResultAction implements Action1 {

    private final LoginPresenter presenter;

    private BindResultAction(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1 create(LoginPresenter presenter) {
        return new BindResultAction(presenter);
    }

    private static Action1 wrap(LoginPresenter presenter) {
        return new BindResultAction(presenter);
    }

    @Override
    public void call(Object i) {
        presenter.handleCheckResult((ResultData) i);
    }
}
