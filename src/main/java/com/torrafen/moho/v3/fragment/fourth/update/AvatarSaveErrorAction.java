package com.torrafen.moho.v3.fragment.fourth.update;

/**
 * Forwards an error from the avatar URL update to the presenter.
 */
final class AvatarSaveErrorAction implements rx.c.c_2 {

    private final ProfileEditPresenter owner;

    private AvatarSaveErrorAction(ProfileEditPresenter owner) {
        this.owner = owner;
    }

    public static rx.c.c_2 create(ProfileEditPresenter owner) {
        return new AvatarSaveErrorAction(owner);
    }

    @Override
    public void call(Object o) {
        owner.onAvatarSaveError((Throwable) o);
    }
}
