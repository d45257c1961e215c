/*
 * An Action1 that keeps a LoginActivity01 passes each emitted value, cast to ResultData, to its
 * onLoginResult.
 */
package com.torrafen.moho.v3.activities;

import com.torrafen.moho.data.pojo.ResultData;

final class LoginResultHandler implements rx.functions.Action1 {
    /**
     * Final and strongly held, so the activity stays reachable for as long as something, such as a
     * live subscription, references this handler.
     */
    private final LoginActivity01 activity;

    private LoginResultHandler(LoginActivity01 loginactivity) {
        this.activity = loginactivity;
    }

    public static rx.functions.Action1 of(LoginActivity01 loginactivity) {
        return new LoginResultHandler(loginactivity);
    }

    private static rx.functions.Action1 newInstance(LoginActivity01 loginactivity) {
        return new LoginResultHandler(loginactivity);
    }

    @Override
    public void call(Object result) {
        activity.onLoginResult((ResultData) result);
    }
}
