package com.torrafen.moho.v3.fragment.first.detail;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Forwards clicks to onBackClicked of the captured activity. The listener keeps that activity
 * reachable while attached to a view.
 */
final class TaskHistoryClickListener implements View.OnClickListener {
    private final TaskHistoryActivity activity;

    private TaskHistoryClickListener(TaskHistoryActivity taskHistoryActivity) {
        this.activity = taskHistoryActivity;
    }

    public static View.OnClickListener create(TaskHistoryActivity taskHistoryActivity) {
        return new TaskHistoryClickListener(taskHistoryActivity);
    }

    private static View.OnClickListener newInstance(TaskHistoryActivity taskHistoryActivity) {
        return new TaskHistoryClickListener(taskHistoryActivity);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        // Passes the clicked view through unchanged.
        TaskHistoryActivity.onBackClicked(this.activity, view);
    }
}
