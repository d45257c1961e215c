/*
 * Adapts an RxJava Action1 to TaskHistoryActivity's handleMyTasksResult. It pairs each ResultData
 * it receives with the string str fixed at creation.
 */
package com.torrafen.moho.v3.fragment.first.detail;

import com.torrafen.moho.data.pojo.ResultData;


import rx.functions.Action1;

final class TaskHistoryResultHandler implements Action1 {
    private final TaskHistoryActivity activity;
    private final String str;

    private TaskHistoryResultHandler(TaskHistoryActivity taskHistoryActivity, String str) {
        this.activity = taskHistoryActivity;
        this.str = str;
    }

    public static Action1 create(TaskHistoryActivity taskHistoryActivity, String str) {
        return new TaskHistoryResultHandler(taskHistoryActivity, str);
    }

    private static Action1 newInstance(TaskHistoryActivity taskHistoryActivity, String str) {
        return new TaskHistoryResultHandler(taskHistoryActivity, str);
    }

    @Override
    public void call(Object obj) {
        // The argument order is str first, then the received value. A value of another type fails
        // the cast with ClassCastException. To change str, build a new handler through create.
        this.activity.handleMyTasksResult(this.str, (ResultData) obj);
    }
}
