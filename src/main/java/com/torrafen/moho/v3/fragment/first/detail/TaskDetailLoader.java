/*
 * Fetches one joined task by utId and reports it through a callback. The constructor starts the
 * request at once, so the callback must be ready before construction. The result and error
 * handlers both run on the main thread.
 */
package com.torrafen.moho.v3.fragment.first.detail;

import com.torrafen.moho.api.ApiClient;
import com.torrafen.moho.base.App;
import com.torrafen.moho.data.pojo.ResultData;
import com.torrafen.moho.data.pojo.TaskList;

public class TaskDetailLoader {

    private static final String TAG = "RequestTaskData";
    private TaskDetailCallback callback;

    public TaskDetailLoader(String utId, TaskDetailCallback callback) {
        this.callback = callback;
        loadTask(utId);
    }

    private void loadTask(String utId) {
        ApiClient.getService().getJoinedTask(utId, App.getInstance().getToken())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(TaskDetailResultAction.create(this), TaskDetailErrorAction.create(this));
    }

    /**
     * Code 1 passes the TaskList from data and any other code passes null, so the callback gets
     * the same null for a server refusal and for a network failure.
     */
    void handleResult(ResultData result) {
        if (result.code == 1) {
            TaskList task = ((TaskList) result.data);
            callback.onTaskLoaded(task);
        } else {
            callback.onTaskLoaded(null);
        }
    }

    void handleError(Throwable e) {
        callback.onTaskLoaded(null);
        e.printStackTrace();
    }

    public interface TaskDetailCallback {
        void onTaskLoaded(TaskList task);
    }
}
