/*
 * Forwards every click on a view to the activity's openTaskDetail, passing the clicked view
 * through unchanged. The listener keeps no state apart from the activity it was built with.
 */
package com.torrafen.moho.v3.fragment.first.detail;

import android.view.View;


final class TaskCimmitListClickListener implements View.OnClickListener {
    private final TaskCimmitListActivity activity;

    private TaskCimmitListClickListener(TaskCimmitListActivity taskCimmitListActivity) {
        this.activity = taskCimmitListActivity;
    }

    /**
     * The constructor is private, so create is the only way to get a listener from outside this
     * class. Each call returns a new listener bound to the given activity.
     */
    public static View.OnClickListener create(TaskCimmitListActivity taskCimmitListActivity) {
        return new TaskCimmitListClickListener(taskCimmitListActivity);
    }

    private static View.OnClickListener newInstance(TaskCimmitListActivity taskCimmitListActivity) {
        return new TaskCimmitListClickListener(taskCimmitListActivity);
    }

    @Override
    public void onClick(View view) {
        this.activity.openTaskDetail(view);
    }
}
