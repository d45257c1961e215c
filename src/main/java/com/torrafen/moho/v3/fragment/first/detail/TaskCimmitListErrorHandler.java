/*
 * Adapts an RxJava Action1 to the activity's onDeleteError by handing it each received value as a
 * Throwable.
 */
package com.torrafen.moho.v3.fragment.first.detail;


import rx.functions.Action1;

final class TaskCimmitListErrorHandler implements Action1 {
    private final TaskCimmitListActivity activity;

    private TaskCimmitListErrorHandler(TaskCimmitListActivity taskCimmitListActivity) {
        this.activity = taskCimmitListActivity;
    }

    /**
     * Each call returns a new action tied to the given activity. The constructor is private, so
     * this is the only way to build one from outside.
     */
    public static Action1 create(TaskCimmitListActivity taskCimmitListActivity) {
        return new TaskCimmitListErrorHandler(taskCimmitListActivity);
    }

    private static Action1 newInstance(TaskCimmitListActivity taskCimmitListActivity) {
        return new TaskCimmitListErrorHandler(taskCimmitListActivity);
    }

    @Override
    public void call(Object obj) {
        // A value that is not a Throwable fails the cast with ClassCastException, and
        // onDeleteError is then never reached. A null passes through unchanged.
        this.activity.onDeleteError((Throwable) obj);
    }
}
