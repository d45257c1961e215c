/*
 * Adapts an RxJava Action1 to TaskHistoryActivity's handleHistoryResult. It pairs each ResultData
 * it receives with the string str captured at creation.
 */
package com.torrafen.moho.v3.fragment.first.detail;

import com.torrafen.moho.data.pojo.ResultData;


import rx.functions.Action1;

final class TaskHistoryResultAction implements Action1 {
    private final TaskHistoryActivity activity;
    private final String str;

    private TaskHistoryResultAction(TaskHistoryActivity taskHistoryActivity, String str) {
        this.activity = taskHistoryActivity;
        this.str = str;
    }

    public static Action1 create(TaskHistoryActivity taskHistoryActivity, String str) {
        return new TaskHistoryResultAction(taskHistoryActivity, str);
    }

    private static Action1 newInstance(TaskHistoryActivity taskHistoryActivity, String str) {
        return new TaskHistoryResultAction(taskHistoryActivity, str);
    }

    @Override
    public void call(Object obj) {
        // str goes first and the received value second. Because str is fixed, a different str
        // needs a new action from create. A value that is not a ResultData fails the cast with
        // ClassCastException.
        this.activity.handleHistoryResult(this.str, (ResultData) obj);
    }
}
