/*
 * Rx mapping step that runs when the one-second logout timer fires. It passes the timer's Long
 * tick to afterLogout and returns that method's null result.
 */
package com.torrafen.moho.v3.fragment.fourth.update;

final class LogoutDelayFunc implements rx.functions.Func1 {

    private final ProfileEditPresenter owner;

    private LogoutDelayFunc(ProfileEditPresenter owner) {
        this.owner = owner;
    }

    public static rx.functions.Func1 create(ProfileEditPresenter owner) {
        return new LogoutDelayFunc(owner);
    }

    @Override
    public Object call(Object o) {
        return owner.afterLogout((Long) o);
    }
}
