/*
 * Adapts an RxJava Action1 to TaskHistoryActivity's handleHistoryError by casting each value it
 * receives to Throwable.
 */
package com.torrafen.moho.v3.fragment.first.detail;


import rx.functions.Action1;

final class TaskHistoryErrorAction implements Action1 {
    private final TaskHistoryActivity activity;

    private TaskHistoryErrorAction(TaskHistoryActivity taskHistoryActivity) {
        this.activity = taskHistoryActivity;
    }

    public static Action1 create(TaskHistoryActivity taskHistoryActivity) {
        return new TaskHistoryErrorAction(taskHistoryActivity);
    }

    private static Action1 newInstance(TaskHistoryActivity taskHistoryActivity) {
        return new TaskHistoryErrorAction(taskHistoryActivity);
    }

    @Override
    public void call(Object obj) {
        // A value that is not a Throwable fails the cast with ClassCastException. A null passes
        // through to handleHistoryError.
        this.activity.handleHistoryError((Throwable) obj);
    }
}
