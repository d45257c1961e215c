/*
 * Passes each ResultData it receives to the static TaskCimmitListActivity.onRecordResult through
 * one shared Action1 instance.
 */
package com.torrafen.moho.v3.fragment.first.detail;

import com.torrafen.moho.data.pojo.ResultData;


import rx.functions.Action1;

final class TaskCimmitListResultSingleton implements Action1 {
    private static final TaskCimmitListResultSingleton INSTANCE = new TaskCimmitListResultSingleton();

    private TaskCimmitListResultSingleton() {
    }

    /**
     * Returns the same instance on every call. The action has no fields, so every subscriber gets
     * the same behaviour.
     */
    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        TaskCimmitListActivity.onRecordResult((ResultData) obj);
    }
}
