/*
 * Routes each Throwable it receives to the static TaskCimmitListActivity.onRecordError through one
 * shared Action1 instance.
 */
package com.torrafen.moho.v3.fragment.first.detail;


import rx.functions.Action1;

final class TaskCimmitListErrorSingleton implements Action1 {
    private static final TaskCimmitListErrorSingleton INSTANCE = new TaskCimmitListErrorSingleton();

    private TaskCimmitListErrorSingleton() {
    }

    /**
     * Every caller gets the same instance. The action has no fields, so sharing it carries no
     * per-caller state.
     */
    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        TaskCimmitListActivity.onRecordError((Throwable) obj);
    }
}
