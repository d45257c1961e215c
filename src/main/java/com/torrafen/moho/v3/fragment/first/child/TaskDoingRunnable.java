/*
 * Wraps a pending upload as a Runnable: running it asks the task-doing fragment to start its
 * upload service for the data item given at creation.
 */
package com.torrafen.moho.v3.fragment.first.child;

import com.torrafen.moho.DataItem;

final class TaskDoingRunnable implements Runnable {

    private final TaskDoingFragment fragment;

    private final DataItem item;

    private TaskDoingRunnable(TaskDoingFragment fragment, DataItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    private static Runnable createPrivate(TaskDoingFragment fragment, DataItem item) {
        return new TaskDoingRunnable(fragment, item);
    }

    public static Runnable create(TaskDoingFragment fragment, DataItem item) {
        return createPrivate(fragment, item);
    }

    /**
     * The item is fixed when the Runnable is built, so a deferred run uploads that item whatever
     * the fragment shows by then.
     */
    @Override
    public void run() {
        fragment.startUploadService(item);
    }
}
