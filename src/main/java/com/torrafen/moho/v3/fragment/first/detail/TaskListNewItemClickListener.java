/*
 * Adapts the app's ItemClickListener to TaskListNewActivity's onTaskItemClick. It forwards the int
 * i, the clicked view and its RecyclerView.ViewHolder without change.
 */
package com.torrafen.moho.v3.fragment.first.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torrafen.moho.v3.listener.ItemClickListener;


final class TaskListNewItemClickListener implements ItemClickListener {
    private final TaskListNewActivity activity;

    private TaskListNewItemClickListener(TaskListNewActivity taskListNewActivity) {
        this.activity = taskListNewActivity;
    }

    public static ItemClickListener create(TaskListNewActivity taskListNewActivity) {
        return new TaskListNewItemClickListener(taskListNewActivity);
    }

    private static ItemClickListener newInstance(TaskListNewActivity taskListNewActivity) {
        return new TaskListNewItemClickListener(taskListNewActivity);
    }

    @Override
    public void onItemClick(int i, View view, RecyclerView.ViewHolder holder) {
        // The arguments keep their order and values, so the activity receives exactly what the
        // caller of this listener passed. The listener itself holds only the activity.
        this.activity.onTaskItemClick(i, view, holder);
    }
}
