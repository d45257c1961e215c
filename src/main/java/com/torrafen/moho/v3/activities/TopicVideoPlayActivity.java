package com.torrafen.moho.v3.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torrafen.moho.base.App;
import com.torrafen.moho.data.pojo.DiscoverColumnItem;
import com.torrafen.moho.utils.GlideImageLoader;
import com.torrafen.moho.v3.activities.base.BaseActivity;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * Plays the video of a class post or task answer on a black screen. The video comes in extra
 * "data" (vUrl the media url, vPicUrl the preview picture) and is played through the app's
 * caching proxy; it starts at once and the player's back button or Back closes the screen.
 */
public class TopicVideoPlayActivity extends BaseActivity {
    private JCVideoPlayerStandard videoPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DiscoverColumnItem video = (DiscoverColumnItem) getIntent().getSerializableExtra("data");

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        videoPlayer = new JCVideoPlayerStandard(this);
        root.addView(videoPlayer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);

        if (video == null || video.vUrl == null) {
            finish();
            return;
        }
        String proxyUrl = App.getProxy(this).getProxyUrl(video.vUrl);
        videoPlayer.setUp(proxyUrl, JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "");
        videoPlayer.backButton.setVisibility(View.VISIBLE);
        videoPlayer.backButton.setOnClickListener(v -> onBackPressed());
        if (video.vPicUrl != null) {
            GlideImageLoader.loadImageCrossFade(this, video.vPicUrl, videoPlayer.thumbImageView);
        }
        videoPlayer.startVideo();
    }

    @Override
    public void onBackPressed() {
        // Leaves fullscreen first if the player is in it.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JCVideoPlayer.releaseAllVideos();
    }
}
