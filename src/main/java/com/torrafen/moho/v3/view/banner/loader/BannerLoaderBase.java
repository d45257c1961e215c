package com.torrafen.moho.v3.view.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads one banner item (whatever the banner list holds, e.g. an image url) into a page's
 * ImageView; displayImageSized is used once the page's size is known.
 */
public abstract class BannerLoaderBase {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public abstract void displayImageSized(Context context, Object path, ImageView imageView, int width, int height);
}
