/*
 * Hands each ResultData it receives to the static TaskDetailActivity.ignoreResult through one
 * shared Action1 instance.
 */
package com.torrafen.moho.v3.fragment.first.detail;

import com.torrafen.moho.data.pojo.ResultData;


import rx.functions.Action1;

final class TaskDetailResultSingleton implements Action1 {
    private static final TaskDetailResultSingleton INSTANCE = new TaskDetailResultSingleton();

    private TaskDetailResultSingleton() {
    }

    /**
     * Every call returns the same instance. The action holds no fields, so sharing it carries no
     * state.
     */
    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        TaskDetailActivity.ignoreResult((ResultData) obj);
    }
}
