/*
 * Rx success callback for the avatar-URL save request. It carries the URL that was sent and passes
 * it, with the server's ResultData, to onAvatarSaved, so the presenter applies exactly that URL.
 */
package com.torrafen.moho.v3.fragment.fourth.update;

import com.torrafen.moho.data.pojo.ResultData;

final class AvatarKeyAction implements rx.functions.Action1 {

    private final ProfileEditPresenter owner;
    private final String prefix;

    private AvatarKeyAction(ProfileEditPresenter owner, String prefix) {
        this.owner = owner;
        this.prefix = prefix;
    }

    public static rx.functions.Action1 create(ProfileEditPresenter owner, String prefix) {
        return new AvatarKeyAction(owner, prefix);
    }

    @Override
    public void call(Object o) {
        owner.onAvatarSaved(prefix, (ResultData) o);
    }
}
