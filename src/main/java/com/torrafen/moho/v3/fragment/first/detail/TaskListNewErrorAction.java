/*
 * Adapts an RxJava Action1 to TaskListNewActivity's handleTaskError by casting each value it
 * receives to Throwable.
 */
package com.torrafen.moho.v3.fragment.first.detail;


import rx.functions.Action1;

final class TaskListNewErrorAction implements Action1 {
    private final TaskListNewActivity activity;

    private TaskListNewErrorAction(TaskListNewActivity taskListNewActivity) {
        this.activity = taskListNewActivity;
    }

    public static Action1 create(TaskListNewActivity taskListNewActivity) {
        return new TaskListNewErrorAction(taskListNewActivity);
    }

    private static Action1 newInstance(TaskListNewActivity taskListNewActivity) {
        return new TaskListNewErrorAction(taskListNewActivity);
    }

    @Override
    public void call(Object obj) {
        // A value that is not a Throwable fails the cast with ClassCastException. A null passes
        // through to handleTaskError.
        this.activity.handleTaskError((Throwable) obj);
    }
}
