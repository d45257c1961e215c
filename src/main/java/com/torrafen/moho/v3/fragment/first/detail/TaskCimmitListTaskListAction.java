package com.torrafen.moho.v3.fragment.first.detail;

import com.torrafen.moho.data.pojo.TaskList;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Holds a strong reference to the activity, which stays reachable as long as the picker keeps this
 * callback.
 */
final class TaskCimmitListTaskListAction implements TaskListPicker.TaskDetailCallback {
    private final TaskCimmitListActivity activity;

    private TaskCimmitListTaskListAction(TaskCimmitListActivity taskCimmitListActivity) {
        this.activity = taskCimmitListActivity;
    }

    public static TaskListPicker.TaskDetailCallback create(TaskCimmitListActivity taskCimmitListActivity) {
        return new TaskCimmitListTaskListAction(taskCimmitListActivity);
    }

    private static TaskListPicker.TaskDetailCallback newInstance(TaskCimmitListActivity taskCimmitListActivity) {
        return new TaskCimmitListTaskListAction(taskCimmitListActivity);
    }

    @Override
    @LambdaForm$Hidden
    public void onTaskLoaded(TaskList taskList) {
        // The loaded task list goes through as is; this callback adds no null check.
        TaskCimmitListActivity.showTaskList(this.activity, taskList);
    }
}
