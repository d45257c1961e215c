/*
 * Pairs a topic known at creation with the detail delivered later by TopicDetailLoader, then hands
 * both to onDetailLoaded on the activity.
 */
package com.torrafen.moho.v3.fragment.first.detail;

import com.torrafen.moho.data.pojo.ClassTopicDetail;

final class PictureDetailTopicCallback implements TopicDetailLoader.TopicDetailCallback {
    private final PictureDetailActivity activity;
    private final ClassTopicDetail topic;

    private PictureDetailTopicCallback(PictureDetailActivity activity, ClassTopicDetail topic) {
        this.activity = activity;
        this.topic = topic;
    }

    public static TopicDetailLoader.TopicDetailCallback create(PictureDetailActivity activity, ClassTopicDetail topic) {
        return new PictureDetailTopicCallback(activity, topic);
    }

    @Override
    public void onDetailLoaded(ClassTopicDetail detail) {
        // The captured topic goes first and the freshly loaded detail second, so the activity
        // receives the earlier object and the loaded one side by side.
        activity.onDetailLoaded(topic, detail);
    }
}
