/*
 * Adapts an RxJava Action1 to TaskListActivity's handleResult by casting each value it receives to
 * ResultData.
 */
package com.torrafen.moho.v3.fragment.first.detail;

import com.torrafen.moho.data.pojo.ResultData;


import rx.functions.Action1;

final class TaskListResultAction implements Action1 {
    private final TaskListActivity activity;

    private TaskListResultAction(TaskListActivity taskListActivity) {
        this.activity = taskListActivity;
    }

    public static Action1 create(TaskListActivity taskListActivity) {
        return new TaskListResultAction(taskListActivity);
    }

    private static Action1 newInstance(TaskListActivity taskListActivity) {
        return new TaskListResultAction(taskListActivity);
    }

    @Override
    public void call(Object obj) {
        // A value that is not a ResultData fails the cast with ClassCastException. A null reaches
        // handleResult unchanged.
        this.activity.handleResult((ResultData) obj);
    }
}
