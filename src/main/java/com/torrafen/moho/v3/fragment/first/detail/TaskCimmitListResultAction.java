/*
 * Adapts an RxJava Action1 to the activity's onShareInfo by casting each value it receives to
 * ResultData.
 */
package com.torrafen.moho.v3.fragment.first.detail;

import com.torrafen.moho.data.pojo.ResultData;


import rx.functions.Action1;

final class TaskCimmitListResultAction implements Action1 {
    private final TaskCimmitListActivity activity;

    private TaskCimmitListResultAction(TaskCimmitListActivity taskCimmitListActivity) {
        this.activity = taskCimmitListActivity;
    }

    /**
     * Each call builds a new action bound to one activity. The constructor is private, so this is
     * the only way in from outside.
     */
    public static Action1 create(TaskCimmitListActivity taskCimmitListActivity) {
        return new TaskCimmitListResultAction(taskCimmitListActivity);
    }

    private static Action1 newInstance(TaskCimmitListActivity taskCimmitListActivity) {
        return new TaskCimmitListResultAction(taskCimmitListActivity);
    }

    @Override
    public void call(Object obj) {
        // A value of any other type fails the cast with ClassCastException before onShareInfo is
        // called. A null passes through as null.
        this.activity.onShareInfo((ResultData) obj);
    }
}
