package com.torrafen.moho.v3.fragment.fourth.update;

/**
 * Forwards a token request error to the presenter's avatar error message.
 */
final class AvatarTokenErrorAction implements rx.c.c_2 {

    private final ProfileEditPresenter owner;

    private AvatarTokenErrorAction(ProfileEditPresenter owner) {
        this.owner = owner;
    }

    public static rx.c.c_2 create(ProfileEditPresenter owner) {
        return new AvatarTokenErrorAction(owner);
    }

    @Override
    public void call(Object o) {
        owner.onAvatarError((Throwable) o);
    }
}
