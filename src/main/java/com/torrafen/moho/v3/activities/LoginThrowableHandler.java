package com.torrafen.moho.v3.activities;

/**
 * Passes each value given to call on to LoginActivity01 as a Throwable. Holds the activity until
 * released.
 */
final class LoginThrowableHandler implements rx.c.c_2 {
    private final LoginActivity01 activity;

    private LoginThrowableHandler(LoginActivity01 loginactivity) {
        this.activity = loginactivity;
    }

    public static rx.c.c_2 of(LoginActivity01 loginactivity) {
        return new LoginThrowableHandler(loginactivity);
    }

    private static rx.c.c_2 newInstance(LoginActivity01 loginactivity) {
        return new LoginThrowableHandler(loginactivity);
    }

    @Override
    public void call(Object throwable) {
        // A value that is not a Throwable throws ClassCastException.
        LoginActivity01.access$5200(activity, (Throwable) throwable);
    }
}
