/*
 * Rx error callback for the nickname-change request. It casts the item to Throwable and forwards
 * it to onNicknameError along with the nickname-failure message.
 */
package com.torrafen.moho.v3.fragment.fourth.update;

final class NicknameErrorAction implements rx.functions.Action1 {

    private final ProfileEditPresenter owner;

    private NicknameErrorAction(ProfileEditPresenter owner) {
        this.owner = owner;
    }

    public static rx.functions.Action1 create(ProfileEditPresenter owner) {
        return new NicknameErrorAction(owner);
    }

    @Override
    public void call(Object o) {
        owner.onNicknameError((Throwable) o);
    }
}
