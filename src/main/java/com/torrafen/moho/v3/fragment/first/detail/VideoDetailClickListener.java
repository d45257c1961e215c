/*
 * Forwards every click to VideoDetailActivity's handleClick with the clicked view, and keeps no
 * state apart from the activity.
 */
package com.torrafen.moho.v3.fragment.first.detail;

import android.view.View;


final class VideoDetailClickListener implements View.OnClickListener {
    private final VideoDetailActivity activity;

    private VideoDetailClickListener(VideoDetailActivity videoDetailActivity) {
        this.activity = videoDetailActivity;
    }

    /**
     * Each call returns a new listener bound to the given activity. The constructor is private, so
     * this is the only way to build one from outside.
     */
    public static View.OnClickListener create(VideoDetailActivity videoDetailActivity) {
        return new VideoDetailClickListener(videoDetailActivity);
    }

    private static View.OnClickListener newInstance(VideoDetailActivity videoDetailActivity) {
        return new VideoDetailClickListener(videoDetailActivity);
    }

    @Override
    public void onClick(View view) {
        this.activity.handleClick(view);
    }
}
