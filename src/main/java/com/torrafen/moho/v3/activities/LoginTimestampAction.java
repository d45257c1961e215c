/*
 * A Func1 pairs a fixed ResultData, captured at creation, with each incoming Long and returns
 * whatever LoginActivity01.onBindCheck produces for that pair, so one step of an Rx chain can
 * reuse an earlier result.
 */
package com.torrafen.moho.v3.activities;

import com.torrafen.moho.data.pojo.ResultData;

final class LoginTimestampAction implements rx.functions.Func1 {
    private final LoginActivity01 activity;
    private final ResultData resultData;

    private LoginTimestampAction(LoginActivity01 loginactivity, ResultData resultdata) {
        this.activity = loginactivity;
        this.resultData = resultdata;
    }

    public static rx.functions.Func1 of(LoginActivity01 loginactivity, ResultData resultdata) {
        return new LoginTimestampAction(loginactivity, resultdata);
    }

    private static rx.functions.Func1 newInstance(LoginActivity01 loginactivity, ResultData resultdata) {
        return new LoginTimestampAction(loginactivity, resultdata);
    }

    @Override
    public Object call(Object value) {
        // The incoming value must be a Long or null, otherwise the cast throws ClassCastException.
        return activity.onBindCheck(resultData, (Long) value);
    }
}
