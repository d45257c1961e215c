package com.torrafen.moho.v3.wedgit.picture.preview;

import android.text.TextUtils;
import android.widget.ImageView;

import com.torrafen.moho.utils.GlideImageLoader;

/**
 * The preview for pictures just picked on this device (task answers, new topics): same pager,
 * but each page shows the picked file itself.
 */
public class ImageSamplePreviewActivity extends ImagePreviewActivity {

    @Override
    protected void loadPicture(ImageView imageView, ImageInfo info) {
        String path = TextUtils.isEmpty(info.getBigImageUrl()) ? info.getThumbnailUrl() : info.getBigImageUrl();
        GlideImageLoader.loadImage(this, path, imageView);
    }
}
