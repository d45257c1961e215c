/*
 * Forwards every click to TaskDetailActivity's onBackClicked with the clicked view, and holds no
 * state apart from the activity.
 */
package com.torrafen.moho.v3.fragment.first.detail;

import android.view.View;


final class TaskDetailClickListener implements View.OnClickListener {
    private final TaskDetailActivity activity;

    private TaskDetailClickListener(TaskDetailActivity taskDetailActivity) {
        this.activity = taskDetailActivity;
    }

    /**
     * Each call returns a new listener. Listeners made for different activities never share a
     * target.
     */
    public static View.OnClickListener create(TaskDetailActivity taskDetailActivity) {
        return new TaskDetailClickListener(taskDetailActivity);
    }

    private static View.OnClickListener newInstance(TaskDetailActivity taskDetailActivity) {
        return new TaskDetailClickListener(taskDetailActivity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackClicked(view);
    }
}
