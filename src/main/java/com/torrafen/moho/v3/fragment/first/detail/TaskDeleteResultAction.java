/*
 * Adapts an RxJava Action1 to TaskDetailActivity's onDeleteResult by passing each value it
 * receives on as a ResultData.
 */
package com.torrafen.moho.v3.fragment.first.detail;

import com.torrafen.moho.data.pojo.ResultData;


import rx.functions.Action1;

final class TaskDeleteResultAction implements Action1 {
    private final TaskDetailActivity activity;

    private TaskDeleteResultAction(TaskDetailActivity taskDetailActivity) {
        this.activity = taskDetailActivity;
    }

    /**
     * Each call makes a new action for the given activity. The constructor is private, so this is
     * the only way to build one from outside.
     */
    public static Action1 create(TaskDetailActivity taskDetailActivity) {
        return new TaskDeleteResultAction(taskDetailActivity);
    }

    private static Action1 newInstance(TaskDetailActivity taskDetailActivity) {
        return new TaskDeleteResultAction(taskDetailActivity);
    }

    @Override
    public void call(Object obj) {
        // A value of another type fails here with ClassCastException.
        this.activity.onDeleteResult((ResultData) obj);
    }
}
