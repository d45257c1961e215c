/*
 * Rx error callback for the avatar-URL save request. It casts the emitted item to Throwable and
 * hands it to the presenter, which shows the avatar error text.
 */
package com.torrafen.moho.v3.fragment.fourth.update;

final class AvatarSaveErrorAction implements rx.functions.Action1 {

    private final ProfileEditPresenter owner;

    private AvatarSaveErrorAction(ProfileEditPresenter owner) {
        this.owner = owner;
    }

    public static rx.functions.Action1 create(ProfileEditPresenter owner) {
        return new AvatarSaveErrorAction(owner);
    }

    @Override
    public void call(Object o) {
        owner.onAvatarSaveError((Throwable) o);
    }
}
