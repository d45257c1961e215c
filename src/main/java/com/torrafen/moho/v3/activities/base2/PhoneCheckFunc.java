/*
 * Carries the login ResultData into the one-second timer in handleLoginResult: map calls call with
 * the timer's Long tick. It forwards that tick, together with the stored data, to checkBoundPhone
 * and returns its result, which is always null.
 */
package com.torrafen.moho.v3.activities.base2;

import com.torrafen.moho.data.pojo.ResultData;

import rx.functions.Func1;

final class PhoneCheckFunc implements Func1 {

    private final LoginPresenter presenter;
    private final ResultData data;

    private PhoneCheckFunc(LoginPresenter presenter, ResultData data) {
        this.presenter = presenter;
        this.data = data;
    }

    public static Func1 create(LoginPresenter presenter, ResultData data) {
        return new PhoneCheckFunc(presenter, data);
    }

    private static Func1 wrap(LoginPresenter presenter, ResultData data) {
        return new PhoneCheckFunc(presenter, data);
    }

    @Override
    public Object call(Object i) {
        return presenter.checkBoundPhone(data, (Long) i);
    }
}
