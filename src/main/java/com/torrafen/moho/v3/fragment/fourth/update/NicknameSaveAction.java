/*
 * Rx success callback for the nickname-change request. It casts the item to ResultData and passes
 * it to onNicknameSaved, which applies the new name only when the result code is 1.
 */
package com.torrafen.moho.v3.fragment.fourth.update;

import com.torrafen.moho.data.pojo.ResultData;

final class NicknameSaveAction implements rx.functions.Action1 {

    private final ProfileEditPresenter owner;

    private NicknameSaveAction(ProfileEditPresenter owner) {
        this.owner = owner;
    }

    public static rx.functions.Action1 create(ProfileEditPresenter owner) {
        return new NicknameSaveAction(owner);
    }

    @Override
    public void call(Object o) {
        owner.onNicknameSaved((ResultData) o);
    }
}
