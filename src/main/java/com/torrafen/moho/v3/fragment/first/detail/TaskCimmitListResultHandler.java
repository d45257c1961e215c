/*
 * Adapts an RxJava Action1 to the activity's onDeleteResult by casting each value it receives to
 * ResultData.
 */
package com.torrafen.moho.v3.fragment.first.detail;

import com.torrafen.moho.data.pojo.ResultData;


import rx.functions.Action1;

final class TaskCimmitListResultHandler implements Action1 {
    private final TaskCimmitListActivity activity;

    private TaskCimmitListResultHandler(TaskCimmitListActivity taskCimmitListActivity) {
        this.activity = taskCimmitListActivity;
    }

    /**
     * Each call builds a new action bound to the given activity. The private constructor leaves
     * this as the only way to build one from outside.
     */
    public static Action1 create(TaskCimmitListActivity taskCimmitListActivity) {
        return new TaskCimmitListResultHandler(taskCimmitListActivity);
    }

    private static Action1 newInstance(TaskCimmitListActivity taskCimmitListActivity) {
        return new TaskCimmitListResultHandler(taskCimmitListActivity);
    }

    @Override
    public void call(Object obj) {
        // A value that is not a ResultData fails the cast with ClassCastException, and
        // onDeleteResult is then never reached.
        this.activity.onDeleteResult((ResultData) obj);
    }
}
