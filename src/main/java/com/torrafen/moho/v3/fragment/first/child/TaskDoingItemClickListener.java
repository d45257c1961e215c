/*
 * Routes item clicks from an AdapterView, such as the picture list, to the task-doing fragment's
 * onPictureClick handler.
 */
package com.torrafen.moho.v3.fragment.first.child;

import android.view.View;
import android.widget.AdapterView;

final class TaskDoingItemClickListener implements AdapterView.OnItemClickListener {

    private final TaskDoingFragment fragment;

    private TaskDoingItemClickListener(TaskDoingFragment fragment) {
        this.fragment = fragment;
    }

    private static AdapterView.OnItemClickListener createPrivate(TaskDoingFragment fragment) {
        return new TaskDoingItemClickListener(fragment);

    }

    public static AdapterView.OnItemClickListener create(TaskDoingFragment fragment){
        return createPrivate(fragment);
    }

    /**
     * The view, position and row id reach the fragment unchanged, so it sees the same values the
     * list reported.
     */
    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long l) {
        fragment.onPictureClick(adapterView, view, i, l);
    }
}
