package com.torrafen.moho.v3.fragment.first.detail;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

/**
 * Routes failures to handleMyTasksError of the captured activity.
 */
final class TaskHistoryErrorHandler implements Action1 {
    private final TaskHistoryActivity activity;

    private TaskHistoryErrorHandler(TaskHistoryActivity taskHistoryActivity) {
        this.activity = taskHistoryActivity;
    }

    public static Action1 create(TaskHistoryActivity taskHistoryActivity) {
        return new TaskHistoryErrorHandler(taskHistoryActivity);
    }

    private static Action1 newInstance(TaskHistoryActivity taskHistoryActivity) {
        return new TaskHistoryErrorHandler(taskHistoryActivity);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // Emissions must be Throwable; other types throw ClassCastException.
        TaskHistoryActivity.handleMyTasksError(this.activity, (Throwable) obj);
    }
}
