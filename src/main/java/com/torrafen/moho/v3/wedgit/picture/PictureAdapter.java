/*
 * Supplies the pictures a NineGridView shows and reacts to a tap on one. onDisplayImage loads a
 * cell's image. onImageItemClick writes each cell's size and window position into the ImageInfo
 * objects, then sends the whole list to ImagePreviewActivity with the tapped index.
 */
package com.torrafen.moho.v3.wedgit.picture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.torrafen.moho.utils.GlideImageLoader;
import com.torrafen.moho.utils.ViewUtils;
import com.torrafen.moho.v3.wedgit.picture.preview.ImageInfo;
import com.torrafen.moho.v3.wedgit.picture.preview.ImagePreviewActivity;

import java.util.ArrayList;

/**
 * The pictures of a NineGridView: loads each thumbnail into its cell and, on a tap, opens
 * ImagePreviewActivity on that picture, starting from the cells' places on screen.
 */
public class PictureAdapter {
    private final Context context;
    private final ArrayList<ImageInfo> imageInfo;

    public PictureAdapter(Context context, ArrayList<ImageInfo> imageInfo) {
        this.context = context;
        // A null list becomes an empty one, so the grid shows no cells.
        this.imageInfo = imageInfo == null ? new ArrayList<ImageInfo>() : imageInfo;
    }

    public ArrayList<ImageInfo> getImageInfo() {
        return imageInfo;
    }

    void onDisplayImage(ImageView imageView, ImageInfo info) {
        // The thumbnail is preferred; the big picture url stands in when there is none.
        String url = info.getThumbnailUrl() != null ? info.getThumbnailUrl() : info.getBigImageUrl();
        GlideImageLoader.loadImage(context, url, imageView);
    }

    /**
     * Records the on-screen bounds of every cell, then opens the preview at {@code index}.
     */
    void onImageItemClick(NineGridView gridView, int index) {
        int statusBarHeight = ViewUtils.getStatusBarHeight(context);
        // The bounds are written into the list's own ImageInfo objects, which are then put into
        // the intent.
        for (int i = 0; i < imageInfo.size(); i++) {
            ImageInfo info = imageInfo.get(i);
            // Pictures beyond the grid's cells, such as a tenth when only nine are shown, borrow
            // the last cell's bounds.
            View cell = i < gridView.getChildCount() ? gridView.getChildAt(i) : gridView.getChildAt(gridView.getChildCount() - 1);
            info.imageViewWidth = cell.getWidth();
            info.imageViewHeight = cell.getHeight();
            int[] location = new int[2];
            cell.getLocationInWindow(location);
            info.imageViewX = location[0];
            // Shifts y so it is measured from below the status bar, as ImageInfo expects.
            info.imageViewY = location[1] - statusBarHeight;
        }
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(ImagePreviewActivity.IMAGE_INFO, imageInfo);
        bundle.putInt(ImagePreviewActivity.CURRENT_ITEM, index);
        intent.putExtras(bundle);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // Zero animations replace the default window transition, matching how the preview closes
        // in finish.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }
}
