/*
 * Wraps TaskHistoryActivity's stopRefreshing in a Runnable so the call can be scheduled and run
 * later.
 */
package com.torrafen.moho.v3.fragment.first.detail;


final class TaskHistoryRefreshRunnable implements Runnable {
    private final TaskHistoryActivity activity;

    private TaskHistoryRefreshRunnable(TaskHistoryActivity taskHistoryActivity) {
        this.activity = taskHistoryActivity;
    }

    public static Runnable create(TaskHistoryActivity taskHistoryActivity) {
        return new TaskHistoryRefreshRunnable(taskHistoryActivity);
    }

    private static Runnable newInstance(TaskHistoryActivity taskHistoryActivity) {
        return new TaskHistoryRefreshRunnable(taskHistoryActivity);
    }

    @Override
    public void run() {
        // Each run calls stopRefreshing again. The runnable keeps no record of earlier runs.
        this.activity.stopRefreshing();
    }
}
