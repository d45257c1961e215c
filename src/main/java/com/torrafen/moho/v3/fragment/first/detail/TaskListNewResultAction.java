/*
 * Adapts an RxJava Action1 to TaskListNewActivity's handleTaskResult by casting each value it
 * receives to ResultData.
 */
package com.torrafen.moho.v3.fragment.first.detail;

import com.torrafen.moho.data.pojo.ResultData;


import rx.functions.Action1;

final class TaskListNewResultAction implements Action1 {
    private final TaskListNewActivity activity;

    private TaskListNewResultAction(TaskListNewActivity taskListNewActivity) {
        this.activity = taskListNewActivity;
    }

    public static Action1 create(TaskListNewActivity taskListNewActivity) {
        return new TaskListNewResultAction(taskListNewActivity);
    }

    private static Action1 newInstance(TaskListNewActivity taskListNewActivity) {
        return new TaskListNewResultAction(taskListNewActivity);
    }

    @Override
    public void call(Object obj) {
        // A value that is not a ResultData fails the cast with ClassCastException before
        // handleTaskResult runs. A null passes through as null.
        this.activity.handleTaskResult((ResultData) obj);
    }
}
