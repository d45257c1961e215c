/*
 * An Action1 wrapping a LoginActivity01 forwards each received error, cast to Throwable, to the
 * activity's onUserDetailError.
 */
package com.torrafen.moho.v3.activities;

final class LoginThrowableHandler implements rx.functions.Action1 {
    private final LoginActivity01 activity;

    private LoginThrowableHandler(LoginActivity01 loginactivity) {
        this.activity = loginactivity;
    }

    public static rx.functions.Action1 of(LoginActivity01 loginactivity) {
        // Each call of of builds a new handler, so two registrations never share an instance.
        return new LoginThrowableHandler(loginactivity);
    }

    private static rx.functions.Action1 newInstance(LoginActivity01 loginactivity) {
        return new LoginThrowableHandler(loginactivity);
    }

    @Override
    public void call(Object throwable) {
        activity.onUserDetailError((Throwable) throwable);
    }
}
