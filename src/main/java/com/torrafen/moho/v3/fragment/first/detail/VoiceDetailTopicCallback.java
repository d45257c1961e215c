/*
 * Holds a topic from creation time and, when TopicDetailLoader reports the loaded detail, passes
 * both to onDetailLoaded on VoiceDetailActivity.
 */
package com.torrafen.moho.v3.fragment.first.detail;

import com.torrafen.moho.data.pojo.ClassTopicDetail;

final class VoiceDetailTopicCallback implements TopicDetailLoader.TopicDetailCallback {
    private final VoiceDetailActivity activity;
    private final ClassTopicDetail topic;

    private VoiceDetailTopicCallback(VoiceDetailActivity activity, ClassTopicDetail topic) {
        this.activity = activity;
        this.topic = topic;
    }

    public static TopicDetailLoader.TopicDetailCallback create(VoiceDetailActivity activity, ClassTopicDetail topic) {
        return new VoiceDetailTopicCallback(activity, topic);
    }

    @Override
    public void onDetailLoaded(ClassTopicDetail updated) {
        // The captured topic is the first argument and the loaded one the second; swapping them
        // would hand the activity the two objects in the wrong roles.
        activity.onDetailLoaded(topic, updated);
    }
}
