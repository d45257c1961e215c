/*
 * Upload completion handler for the avatar file. It keeps the storage domain that came with the
 * upload token, because the upload reply only carries the key. It forwards domain, key, response
 * info and JSON to onUploadComplete, which joins domain and key into the avatar URL.
 */
package com.torrafen.moho.v3.fragment.fourth.update;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

final class AvatarUploadCompletion implements UpCompletionHandler {

    private final ProfileEditPresenter owner;
    private final String domain;

    private AvatarUploadCompletion(ProfileEditPresenter owner, String domain) {
        this.owner = owner;
        this.domain = domain;
    }

    public static UpCompletionHandler create(ProfileEditPresenter owner, String domain) {
        return new AvatarUploadCompletion(owner, domain);
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject response) {
        owner.onUploadComplete(domain, key, info, response);
    }
}
