/*
 * Wraps TaskListActivity's stopRefreshing in a Runnable so the call can be scheduled and run
 * later.
 */
package com.torrafen.moho.v3.fragment.first.detail;


final class TaskListRefreshRunnable implements Runnable {
    private final TaskListActivity activity;

    private TaskListRefreshRunnable(TaskListActivity taskListActivity) {
        this.activity = taskListActivity;
    }

    public static Runnable create(TaskListActivity taskListActivity) {
        return new TaskListRefreshRunnable(taskListActivity);
    }

    private static Runnable newInstance(TaskListActivity taskListActivity) {
        return new TaskListRefreshRunnable(taskListActivity);
    }

    @Override
    public void run() {
        // Each run calls stopRefreshing again. The runnable keeps no record of earlier runs.
        this.activity.stopRefreshing();
    }
}
