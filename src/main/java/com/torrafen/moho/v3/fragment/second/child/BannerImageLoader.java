/*
 * Adapts the banner's image hooks to GlideImageLoader: each path is cast to a String and passed on
 * with a null request manager, with the target size added for the sized variant.
 */
package com.torrafen.moho.v3.fragment.second.child;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.torrafen.moho.utils.GlideImageLoader;
import com.torrafen.moho.v3.view.banner.loader.BannerLoaderBase;

public class BannerImageLoader extends BannerLoaderBase {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The path must be a String; any other type throws ClassCastException here.
        String route = (String) path;
        GlideImageLoader.loadImageWithManager((RequestManager)null, route, imageView);
    }

    @Override
    public void displayImageSized(Context context, Object path, ImageView imageView, int width, int height) {
        String route = (String)path;
        // Width and height are passed through unchanged.
        GlideImageLoader.loadResizedImage(null, route, imageView, width, height);
    }
}
