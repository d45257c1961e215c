package com.torrafen.moho.callback;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.torrafen.moho.api.ApiClient;
import com.torrafen.moho.base.App;
import com.torrafen.moho.data.pojo.ResultData;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Click listener of a like button. A click likes the item once: type 0 a class post
 * (Userlikes/likeClassMedia with cmId id), any other type a task answer (Userlikes/likeUserTask
 * with utId id). On success the heart is checked and the listener gets onLike(tag). A checked
 * heart (already liked) ignores further clicks.
 */
public class ActionCallbacks implements View.OnClickListener {

    /** Told when the like was accepted by the server. */
    public interface LikeListener {
        void onLike(int tag);
    }

    private final int id;
    private final int type;
    private final CheckBox checkBox;
    private final int tag;
    private final LikeListener listener;
    private boolean sending;

    public ActionCallbacks(int id, int type, CheckBox checkBox, int tag, LikeListener listener) {
        this.id = id;
        this.type = type;
        this.checkBox = checkBox;
        this.tag = tag;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (sending || (checkBox != null && checkBox.isChecked())) {
            return;
        }
        sending = true;
        String token = App.getInstance().getToken();
        (type == 0
                ? ApiClient.getService().likeClassMedia(id, token)
                : ApiClient.getService().likeUserTask(id, token))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLikeResult, this::onLikeError);
    }

    void onLikeResult(ResultData<String> result) {
        sending = false;
        if (result.code == 1) {
            if (checkBox != null) {
                checkBox.setChecked(true);
            }
            if (listener != null) {
                listener.onLike(tag);
            }
        } else if (checkBox != null) {
            Toast.makeText(checkBox.getContext(), result.msg, Toast.LENGTH_SHORT).show();
        }
    }

    void onLikeError(Throwable error) {
        sending = false;
        error.printStackTrace();
    }
}
