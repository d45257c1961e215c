/*
 * Forwards every click to TaskHistoryActivity's onBackClicked with the clicked view, and keeps no
 * state apart from the activity.
 */
package com.torrafen.moho.v3.fragment.first.detail;

import android.view.View;


final class TaskHistoryClickListener implements View.OnClickListener {
    private final TaskHistoryActivity activity;

    private TaskHistoryClickListener(TaskHistoryActivity taskHistoryActivity) {
        this.activity = taskHistoryActivity;
    }

    /**
     * Each call returns a new listener bound to the given activity. The constructor is private, so
     * this is the only way to build one.
     */
    public static View.OnClickListener create(TaskHistoryActivity taskHistoryActivity) {
        return new TaskHistoryClickListener(taskHistoryActivity);
    }

    private static View.OnClickListener newInstance(TaskHistoryActivity taskHistoryActivity) {
        return new TaskHistoryClickListener(taskHistoryActivity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackClicked(view);
    }
}
