/*
 * Wraps a pending upload as a Runnable: running it asks the topic-create fragment to start its
 * upload service for the data item given at creation.
 */
package com.torrafen.moho.v3.fragment.first.child;

import com.torrafen.moho.DataItem;

final class TopicCreateRunnable implements Runnable {

    private final TopicCreateFragment fragment;

    private final DataItem item;

    private TopicCreateRunnable(TopicCreateFragment fragment, DataItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    private static Runnable createPrivate(TopicCreateFragment fragment, DataItem item) {
        return new TopicCreateRunnable(fragment, item);
    }

    public static Runnable create(TopicCreateFragment fragment, DataItem item) {
        return createPrivate(fragment, item);
    }

    /**
     * The item is fixed when the Runnable is built, so a deferred run uploads that same item.
     */
    @Override
    public void run() {
        fragment.startUploadService(item);
    }
}
