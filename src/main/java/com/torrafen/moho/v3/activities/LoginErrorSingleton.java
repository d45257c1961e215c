/*
 * A stateless shared Action1 casts each value to Throwable and passes it to the static
 * LoginActivity01.logError.
 */
package com.torrafen.moho.v3.activities;

final class LoginErrorSingleton implements rx.functions.Action1 {
    private static final LoginErrorSingleton INSTANCE;
    static {
        // Created in the static initializer, so every getInstance call returns this one object.
        INSTANCE = new LoginErrorSingleton();
    }

    private LoginErrorSingleton() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        LoginActivity01.logError((Throwable) throwable);
    }
}
