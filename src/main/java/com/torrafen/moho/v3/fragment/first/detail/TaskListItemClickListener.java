/*
 * Adapts the app's ItemClickListener to TaskListActivity's onItemClick. It forwards the int i, the
 * clicked view and its RecyclerView.ViewHolder unchanged.
 */
package com.torrafen.moho.v3.fragment.first.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torrafen.moho.v3.listener.ItemClickListener;


final class TaskListItemClickListener implements ItemClickListener {
    private final TaskListActivity activity;

    private TaskListItemClickListener(TaskListActivity taskListActivity) {
        this.activity = taskListActivity;
    }

    public static ItemClickListener create(TaskListActivity taskListActivity) {
        return new TaskListItemClickListener(taskListActivity);
    }

    private static ItemClickListener newInstance(TaskListActivity taskListActivity) {
        return new TaskListItemClickListener(taskListActivity);
    }

    @Override
    public void onItemClick(int i, View view, RecyclerView.ViewHolder holder) {
        // All three arguments keep their order and values. Whatever i means to the code calling
        // this listener, it means the same to the activity.
        this.activity.onItemClick(i, view, holder);
    }
}
