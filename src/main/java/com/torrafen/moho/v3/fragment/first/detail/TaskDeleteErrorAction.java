/*
 * Adapts an RxJava Action1 to TaskDetailActivity's onDeleteError by casting each value it receives
 * to Throwable.
 */
package com.torrafen.moho.v3.fragment.first.detail;


import rx.functions.Action1;

final class TaskDeleteErrorAction implements Action1 {
    private final TaskDetailActivity activity;

    private TaskDeleteErrorAction(TaskDetailActivity taskDetailActivity) {
        this.activity = taskDetailActivity;
    }

    public static Action1 create(TaskDetailActivity taskDetailActivity) {
        return new TaskDeleteErrorAction(taskDetailActivity);
    }

    private static Action1 newInstance(TaskDetailActivity taskDetailActivity) {
        return new TaskDeleteErrorAction(taskDetailActivity);
    }

    @Override
    public void call(Object obj) {
        // A value that is not a Throwable fails the cast with ClassCastException. A null reaches
        // onDeleteError unchanged.
        this.activity.onDeleteError((Throwable) obj);
    }
}
