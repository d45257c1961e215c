/*
 * Click listener that remembers the topic it was made for; a click calls playVideo on
 * VideoDetailActivity with that topic and the clicked view.
 */
package com.torrafen.moho.v3.fragment.first.detail;

import android.view.View;

import com.torrafen.moho.data.pojo.ClassTopicDetail;

final class VideoDetailViewClick implements View.OnClickListener {
    private final VideoDetailActivity activity;
    /**
     * Fixed at creation, so a click always passes the topic captured here, even if the activity's
     * data changes later.
     */
    private final ClassTopicDetail topic;

    private VideoDetailViewClick(VideoDetailActivity activity, ClassTopicDetail topic) {
        this.activity = activity;
        this.topic = topic;
    }

    public static View.OnClickListener create(VideoDetailActivity activity, ClassTopicDetail topic) {
        return new VideoDetailViewClick(activity, topic);
    }

    @Override
    public void onClick(View view) {
        activity.playVideo(topic, view);
    }
}
