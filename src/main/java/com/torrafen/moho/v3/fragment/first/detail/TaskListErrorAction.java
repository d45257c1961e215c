/*
 * Adapts an RxJava Action1 to TaskListActivity's handleError by casting each value it receives to
 * Throwable.
 */
package com.torrafen.moho.v3.fragment.first.detail;


import rx.functions.Action1;

final class TaskListErrorAction implements Action1 {
    private final TaskListActivity activity;

    private TaskListErrorAction(TaskListActivity taskListActivity) {
        this.activity = taskListActivity;
    }

    public static Action1 create(TaskListActivity taskListActivity) {
        return new TaskListErrorAction(taskListActivity);
    }

    private static Action1 newInstance(TaskListActivity taskListActivity) {
        return new TaskListErrorAction(taskListActivity);
    }

    @Override
    public void call(Object obj) {
        // A value that is not a Throwable fails the cast with ClassCastException. A null reaches
        // handleError unchanged.
        this.activity.handleError((Throwable) obj);
    }
}
