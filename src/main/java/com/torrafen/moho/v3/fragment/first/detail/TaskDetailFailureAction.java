/*
 * Adapts an RxJava Action1 to TaskDetailActivity's onShareInfoError by casting each value it
 * receives to Throwable.
 */
package com.torrafen.moho.v3.fragment.first.detail;


import rx.functions.Action1;

final class TaskDetailFailureAction implements Action1 {
    private final TaskDetailActivity activity;

    private TaskDetailFailureAction(TaskDetailActivity taskDetailActivity) {
        this.activity = taskDetailActivity;
    }

    public static Action1 create(TaskDetailActivity taskDetailActivity) {
        return new TaskDetailFailureAction(taskDetailActivity);
    }

    private static Action1 newInstance(TaskDetailActivity taskDetailActivity) {
        return new TaskDetailFailureAction(taskDetailActivity);
    }

    @Override
    public void call(Object obj) {
        // Any value that is not a Throwable fails the cast with ClassCastException. A null reaches
        // onShareInfoError unchanged.
        this.activity.onShareInfoError((Throwable) obj);
    }
}
