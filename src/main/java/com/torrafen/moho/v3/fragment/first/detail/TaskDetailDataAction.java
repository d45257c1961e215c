/*
 * Adapts an RxJava Action1 to TaskDetailActivity's onShareInfoLoaded by casting each value it
 * receives to ResultData.
 */
package com.torrafen.moho.v3.fragment.first.detail;

import com.torrafen.moho.data.pojo.ResultData;


import rx.functions.Action1;

final class TaskDetailDataAction implements Action1 {
    private final TaskDetailActivity activity;

    private TaskDetailDataAction(TaskDetailActivity taskDetailActivity) {
        this.activity = taskDetailActivity;
    }

    public static Action1 create(TaskDetailActivity taskDetailActivity) {
        return new TaskDetailDataAction(taskDetailActivity);
    }

    private static Action1 newInstance(TaskDetailActivity taskDetailActivity) {
        return new TaskDetailDataAction(taskDetailActivity);
    }

    @Override
    public void call(Object obj) {
        // A value that is not a ResultData fails the cast with ClassCastException before
        // onShareInfoLoaded runs. A null passes through as null.
        this.activity.onShareInfoLoaded((ResultData) obj);
    }
}
