/*
 * Fetches a class topic detail using the code of a given ClassTopicDetail and reports it through a
 * callback. The constructor starts the request immediately, so the callback must be set up first.
 * Both outcomes arrive on the main thread.
 */
package com.torrafen.moho.v3.fragment.first.detail;

import com.torrafen.moho.api.ApiClient;
import com.torrafen.moho.base.App;
import com.torrafen.moho.data.pojo.ClassTopicDetail;
import com.torrafen.moho.data.pojo.ResultData;

public class TopicDetailLoader {

    private TopicDetailCallback callback;

    public TopicDetailLoader(ClassTopicDetail detail, TopicDetailCallback callback) {
        this.callback = callback;
        loadDetail(detail);
    }

    private void loadDetail(ClassTopicDetail detail) {
        ApiClient.getService().getClassMediaByCode(detail.getCmCode(), App.getInstance().getToken())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        TopicDetailResultAction.create(this),
                        TopicDetailErrorAction.create(this, detail)
                );
    }

    void handleResult(ResultData result) {
        // Code 1 reports the server's detail in place of the one passed in; any other code reports
        // null.
        if (result.code == 1) {
            callback.onDetailLoaded((ClassTopicDetail) result.data);
        } else {
            callback.onDetailLoaded(null);
        }
    }

    final void handleError(ClassTopicDetail detail, Throwable e) {
        // A network failure reports the detail that was passed in, not null, so the caller keeps
        // what it already had.
        callback.onDetailLoaded(detail);
        e.printStackTrace();
    }

    public interface TopicDetailCallback {
        void onDetailLoaded(ClassTopicDetail detail);
    }
}
