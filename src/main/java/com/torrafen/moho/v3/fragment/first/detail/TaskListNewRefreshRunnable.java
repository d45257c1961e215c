/*
 * Wraps TaskListNewActivity's stopRefresh in a Runnable so the call can be scheduled and run
 * later.
 */
package com.torrafen.moho.v3.fragment.first.detail;


final class TaskListNewRefreshRunnable implements Runnable {
    private final TaskListNewActivity activity;

    private TaskListNewRefreshRunnable(TaskListNewActivity taskListNewActivity) {
        this.activity = taskListNewActivity;
    }

    public static Runnable create(TaskListNewActivity taskListNewActivity) {
        return new TaskListNewRefreshRunnable(taskListNewActivity);
    }

    private static Runnable newInstance(TaskListNewActivity taskListNewActivity) {
        return new TaskListNewRefreshRunnable(taskListNewActivity);
    }

    @Override
    public void run() {
        // Each run calls stopRefresh again. Nothing here prevents or counts repeated runs.
        this.activity.stopRefresh();
    }
}
