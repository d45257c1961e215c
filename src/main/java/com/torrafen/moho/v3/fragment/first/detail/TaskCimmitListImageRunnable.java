/*
 * Packages a call to the activity's showHeaderTip for one ImageView as a Runnable, so the call can
 * be handed to anything that runs Runnables later.
 */
package com.torrafen.moho.v3.fragment.first.detail;

import android.widget.ImageView;


final class TaskCimmitListImageRunnable implements Runnable {
    private final TaskCimmitListActivity activity;
    /**
     * The view is fixed when the runnable is created. Each run passes this same view to
     * showHeaderTip, so running it twice makes the same call twice, and to target another view you
     * need a new runnable from create.
     */
    private final ImageView imageView;

    private TaskCimmitListImageRunnable(TaskCimmitListActivity taskCimmitListActivity, ImageView imageView) {
        this.activity = taskCimmitListActivity;
        this.imageView = imageView;
    }

    public static Runnable create(TaskCimmitListActivity taskCimmitListActivity, ImageView imageView) {
        return new TaskCimmitListImageRunnable(taskCimmitListActivity, imageView);
    }

    private static Runnable newInstance(TaskCimmitListActivity taskCimmitListActivity, ImageView imageView) {
        return new TaskCimmitListImageRunnable(taskCimmitListActivity, imageView);
    }

    @Override
    public void run() {
        this.activity.showHeaderTip(this.imageView);
    }
}
