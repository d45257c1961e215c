/*
 * Sends each Throwable it receives to the static TaskDetailActivity.printError through one shared
 * Action1.
 */
package com.torrafen.moho.v3.fragment.first.detail;


import rx.functions.Action1;

final class TaskDetailErrorSingleton implements Action1 {
    private static final TaskDetailErrorSingleton INSTANCE = new TaskDetailErrorSingleton();

    private TaskDetailErrorSingleton() {
    }

    /**
     * Always returns the same instance, which has no fields to share.
     */
    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        TaskDetailActivity.printError((Throwable) obj);
    }
}
