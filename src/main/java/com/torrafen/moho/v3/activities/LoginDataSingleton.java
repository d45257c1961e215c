/*
 * A single shared Action1 casts each received value to ResultData and hands it to the static
 * LoginActivity01.onIgnoredResult, holding no activity reference.
 */
package com.torrafen.moho.v3.activities;

import com.torrafen.moho.data.pojo.ResultData;

final class LoginDataSingleton implements rx.functions.Action1 {
    private static final LoginDataSingleton INSTANCE;
    static {
        // Built once when the class loads, so getInstance returns this same object every time.
        INSTANCE = new LoginDataSingleton();
    }

    private LoginDataSingleton() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object result) {
        LoginActivity01.onIgnoredResult((ResultData) result);
    }
}
