/*
 * Connects TopicDetailLoader to VideoDetailActivity. When the loader reports through
 * TopicDetailCallback, this callback calls the activity's onDetailLoaded with two topic details:
 * the one fixed at creation first, then the delivered one. Instances come only from create, one
 * per call.
 */
package com.torrafen.moho.v3.fragment.first.detail;

import com.torrafen.moho.data.pojo.ClassTopicDetail;


/**
 * Holds the topic detail known when the listener was created, alongside the one the loader later
 * delivers.
 */
final class VideoDetailTopicListener implements TopicDetailLoader.TopicDetailCallback {
    private final VideoDetailActivity activity;
    private final ClassTopicDetail topicDetail;

    private VideoDetailTopicListener(VideoDetailActivity videoDetailActivity, ClassTopicDetail classTopicDetail) {
        this.activity = videoDetailActivity;
        this.topicDetail = classTopicDetail;
    }

    public static TopicDetailLoader.TopicDetailCallback create(VideoDetailActivity videoDetailActivity, ClassTopicDetail classTopicDetail) {
        return new VideoDetailTopicListener(videoDetailActivity, classTopicDetail);
    }

    private static TopicDetailLoader.TopicDetailCallback newInstance(VideoDetailActivity videoDetailActivity, ClassTopicDetail classTopicDetail) {
        return new VideoDetailTopicListener(videoDetailActivity, classTopicDetail);
    }

    @Override
    public void onDetailLoaded(ClassTopicDetail classTopicDetail) {
        // The order of the two arguments is fixed here, so swapping them would change which value
        // onDetailLoaded sees in each position. Neither is checked, so a null reaches
        // onDetailLoaded as it is.
        this.activity.onDetailLoaded(this.topicDetail, classTopicDetail);
    }
}
