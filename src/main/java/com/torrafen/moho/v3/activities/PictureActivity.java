/*
 * Shows one image from a URL with pinch-zoom. newIntent packs the URL and title into extras, and
 * onCreate reads them, loads the image with Picasso into the bound ImageView and wraps it in a
 * PhotoViewAttacher. onResume and onPause report the screen to Umeng analytics. onDestroy cleans
 * up the attacher and unbinds the views.
 */
package com.torrafen.moho.v3.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torrafen.moho.R;
import com.torrafen.moho.v3.activities.base.BaseActivity;

public class PictureActivity extends BaseActivity {

    public static final String EXTRA_IMAGE_URL = "image_url";
    public static final String EXTRA_IMAGE_TITLE = "image_title";

    @Bind(R.id.picture)
    ImageView mImageView;

    /**
     * The launching screen must use this same name for a shared-element transition onto the image
     * to connect.
     */
    public static final String TRANSITION_NAME = "picture";
    uk.co.senab.photoview.PhotoViewAttacher photoAttacher;

    String imageUrl;
    String imageTitle;

    /**
     * The category argument is stored under the title extra and becomes the activity title.
     */
    public static Intent newIntent(Context packageContext, String imageUrl, String category) {
        Intent intent = new Intent(packageContext, PictureActivity.class);
        intent.putExtra(EXTRA_IMAGE_URL, imageUrl);
        intent.putExtra(EXTRA_IMAGE_TITLE, category);
        return intent;
    }

    private void readIntentExtras() {
        imageUrl = getIntent().getStringExtra(EXTRA_IMAGE_URL);
        imageTitle = getIntent().getStringExtra(EXTRA_IMAGE_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture);
        ButterKnife.bind(this);

        // The extras must be read before the image load and setTitle use them.
        readIntentExtras();
        ViewCompat.setTransitionName(mImageView, TRANSITION_NAME);
        com.squareup.picasso.Picasso.with(this).load(imageUrl).into(mImageView);

        setTitle(imageTitle);

        initPhotoView();
    }

    private void initPhotoView(){
        // Needs mImageView already bound, so this runs after ButterKnife.bind in onCreate.
        photoAttacher = new uk.co.senab.photoview.PhotoViewAttacher(mImageView);
    }

    private void setImageLargeWithData() {}

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The attacher is cleaned up while mImageView is still bound, before unbind nulls it.
        photoAttacher.cleanup();
        ButterKnife.unbind(this);
    }
}
