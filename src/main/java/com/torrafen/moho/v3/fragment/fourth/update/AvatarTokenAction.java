/*
 * Rx success callback for the upload-token request. It keeps the cropped image file, so that when
 * the token ResultData arrives, onTokenReceived can upload that same file.
 */
package com.torrafen.moho.v3.fragment.fourth.update;

import com.torrafen.moho.data.pojo.ResultData;

import java.io.File;

final class AvatarTokenAction implements rx.functions.Action1 {

    private final ProfileEditPresenter owner;
    private final File file;

    private AvatarTokenAction(ProfileEditPresenter owner, File file) {
        this.owner = owner;
        this.file = file;
    }

    public static rx.functions.Action1 create(ProfileEditPresenter owner, File file) {
        return new AvatarTokenAction(owner, file);
    }

    @Override
    public void call(Object o) {
        owner.onTokenReceived(file, (ResultData) o);
    }
}
