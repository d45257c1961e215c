/*
 * Rx error callback for the upload-token request. It casts the item to Throwable and forwards it
 * to onAvatarError, which shows the avatar-change error text.
 */
package com.torrafen.moho.v3.fragment.fourth.update;

final class AvatarTokenErrorAction implements rx.functions.Action1 {

    private final ProfileEditPresenter owner;

    private AvatarTokenErrorAction(ProfileEditPresenter owner) {
        this.owner = owner;
    }

    public static rx.functions.Action1 create(ProfileEditPresenter owner) {
        return new AvatarTokenErrorAction(owner);
    }

    @Override
    public void call(Object o) {
        owner.onAvatarError((Throwable) o);
    }
}
