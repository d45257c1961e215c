/*
 * Adapts an RxJava Action1 to TaskHistoryActivity's handleMyTasksError by casting each value it
 * receives to Throwable.
 */
package com.torrafen.moho.v3.fragment.first.detail;


import rx.functions.Action1;

final class TaskHistoryErrorHandler implements Action1 {
    private final TaskHistoryActivity activity;

    private TaskHistoryErrorHandler(TaskHistoryActivity taskHistoryActivity) {
        this.activity = taskHistoryActivity;
    }

    public static Action1 create(TaskHistoryActivity taskHistoryActivity) {
        return new TaskHistoryErrorHandler(taskHistoryActivity);
    }

    private static Action1 newInstance(TaskHistoryActivity taskHistoryActivity) {
        return new TaskHistoryErrorHandler(taskHistoryActivity);
    }

    @Override
    public void call(Object obj) {
        // A value that is not a Throwable fails the cast with ClassCastException. A null passes
        // through to handleMyTasksError.
        this.activity.handleMyTasksError((Throwable) obj);
    }
}
