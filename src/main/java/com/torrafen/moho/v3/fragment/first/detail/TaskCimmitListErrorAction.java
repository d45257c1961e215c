/*
 * Adapts an RxJava Action1 to the activity's onShareError by casting each value it receives to
 * Throwable.
 */
package com.torrafen.moho.v3.fragment.first.detail;


import rx.functions.Action1;

final class TaskCimmitListErrorAction implements Action1 {
    private final TaskCimmitListActivity activity;

    private TaskCimmitListErrorAction(TaskCimmitListActivity taskCimmitListActivity) {
        this.activity = taskCimmitListActivity;
    }

    public static Action1 create(TaskCimmitListActivity taskCimmitListActivity) {
        return new TaskCimmitListErrorAction(taskCimmitListActivity);
    }

    private static Action1 newInstance(TaskCimmitListActivity taskCimmitListActivity) {
        return new TaskCimmitListErrorAction(taskCimmitListActivity);
    }

    @Override
    public void call(Object obj) {
        // Any value that is not a Throwable fails the cast with ClassCastException before
        // onShareError runs. A null passes through the cast unchanged, so this action fits only
        // where Throwables are delivered.
        this.activity.onShareError((Throwable) obj);
    }
}
