package com.torrafen.moho.v3.activities;

/**
 * Passes each value given to call on to LoginActivity01 as a Throwable. Holds the activity
 * reference.
 */
final class LoginErrorHandler implements rx.c.c_2 {
    private final LoginActivity01 activity;

    private LoginErrorHandler(LoginActivity01 loginactivity) {
        this.activity = loginactivity;
    }

    public static rx.c.c_2 of(LoginActivity01 loginactivity) {
        return new LoginErrorHandler(loginactivity);
    }

    private static rx.c.c_2 newInstance(LoginActivity01 loginactivity) {
        return new LoginErrorHandler(loginactivity);
    }

    @Override
    public void call(Object throwable) {
        // A value that is not a Throwable throws ClassCastException.
        LoginActivity01.access$4700(activity, (Throwable) throwable);
    }
}
