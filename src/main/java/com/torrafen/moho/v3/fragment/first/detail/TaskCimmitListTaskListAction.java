/*
 * Connects TaskDetailLoader to the activity. When the loader reports a loaded TaskList through
 * TaskDetailCallback, this callback calls the activity's showTaskList with that same list. Callers
 * get an instance only through create, which returns a new callback for each call.
 */
package com.torrafen.moho.v3.fragment.first.detail;

import com.torrafen.moho.data.pojo.TaskList;


/**
 * Holds a strong reference to the activity, which stays reachable as long as the loader keeps this
 * callback.
 */
final class TaskCimmitListTaskListAction implements TaskDetailLoader.TaskDetailCallback {
    private final TaskCimmitListActivity activity;

    private TaskCimmitListTaskListAction(TaskCimmitListActivity taskCimmitListActivity) {
        this.activity = taskCimmitListActivity;
    }

    public static TaskDetailLoader.TaskDetailCallback create(TaskCimmitListActivity taskCimmitListActivity) {
        return new TaskCimmitListTaskListAction(taskCimmitListActivity);
    }

    private static TaskDetailLoader.TaskDetailCallback newInstance(TaskCimmitListActivity taskCimmitListActivity) {
        return new TaskCimmitListTaskListAction(taskCimmitListActivity);
    }

    @Override
    public void onTaskLoaded(TaskList taskList) {
        // The list is passed on exactly as delivered, with no check here, so showTaskList decides
        // how an empty or null list is treated.
        this.activity.showTaskList(taskList);
    }
}
