package com.torrafen.moho.v3.fragment.first.detail;

import com.torrafen.moho.data.pojo.ClassTopicDetail;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Holds the topic detail known when the listener was created, alongside the one the picker later
 * delivers.
 */
final class VideoDetailTopicListener implements TopicDetailPicker.TopicDetailCallback {
    private final VideoDetailActivity activity;
    private final ClassTopicDetail topicDetail;

    private VideoDetailTopicListener(VideoDetailActivity videoDetailActivity, ClassTopicDetail classTopicDetail) {
        this.activity = videoDetailActivity;
        this.topicDetail = classTopicDetail;
    }

    public static TopicDetailPicker.TopicDetailCallback create(VideoDetailActivity videoDetailActivity, ClassTopicDetail classTopicDetail) {
        return new VideoDetailTopicListener(videoDetailActivity, classTopicDetail);
    }

    private static TopicDetailPicker.TopicDetailCallback newInstance(VideoDetailActivity videoDetailActivity, ClassTopicDetail classTopicDetail) {
        return new VideoDetailTopicListener(videoDetailActivity, classTopicDetail);
    }

    @Override
    @LambdaForm$Hidden
    public void onDetailLoaded(ClassTopicDetail classTopicDetail) {
        // Both details reach onDetailLoaded, the captured one first. They need not be the same
        // object.
        VideoDetailActivity.onDetailLoaded(this.activity, this.topicDetail, classTopicDetail);
    }
}
