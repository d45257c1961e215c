/*
 * Shows a list of ImageInfo pictures in a RecyclerView and opens a full-screen preview on tap.
 * Under a GridLayoutManager each cell is a fixed square thumbnail; under any other layout manager
 * each image spans the screen width and loads the big image URL. A click records the window
 * position and size of every laid-out cell into its ImageInfo, then starts ImagePreviewActivity
 * with the whole list and the clicked index. Both binding and the preview use the RecyclerView
 * saved in onAttachedToRecyclerView, so the adapter must be attached first.
 */
package com.torrafen.moho.v3.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torrafen.moho.R;
import com.torrafen.moho.utils.GlideImageLoader;
import com.torrafen.moho.utils.ViewUtils;
import com.torrafen.moho.v3.listener.ItemClickListener;
import com.torrafen.moho.v3.wedgit.picture.preview.ImageInfo;
import com.torrafen.moho.v3.wedgit.picture.preview.ImagePreviewActivity;

import java.util.ArrayList;

public class PictureDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * List owned by the adapter. setItems refills it rather than keeping the caller's list, and
     * this is the list handed to the preview.
     */
    private ArrayList<ImageInfo> items = new ArrayList<>();
    private LayoutInflater inflater;
    private Activity activity;
    private int currentIndex = 0;
    /**
     * Assigned only in onAttachedToRecyclerView and null before that.
     */
    private RecyclerView recyclerView;

    public PictureDetailAdapter(Activity activity, ArrayList<ImageInfo> items) {
        this.activity = activity;
        inflater = LayoutInflater.from(this.activity);
        setItems(items);
    }

    /**
     * Copies the elements, so later changes to the caller's list do not reach the adapter. items
     * must not be null, and no change notification is sent.
     */
    public void setItems(ArrayList<ImageInfo> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public ImageInfo getItem(int position) {
        return items.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_topic_pic_detail_theme2, parent, false);
        return new VH_Browse(v);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // In a grid, each cell is a 115 sp square converted to pixels, with fixed bounds, and it
        // loads the thumbnail URL.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            RelativeLayout.LayoutParams lp = new RelativeLayout
                    .LayoutParams((int) ViewUtils.spToPx(115), (int) ViewUtils.spToPx(115));
            ((VH_Browse) holder).iv_pic.setLayoutParams(lp);
            ((VH_Browse) holder).iv_pic.setAdjustViewBounds(false);
            GlideImageLoader.loadSmallImage(activity, getItem(position).getThumbnailUrl(), ((VH_Browse) holder).iv_pic);
        } else {
            // Otherwise the width is the screen width and the height wraps. adjustViewBounds lets
            // the height follow the image's aspect ratio, so a 2:1 image on a 1080 px wide screen
            // gets about 540 px.
            RelativeLayout.LayoutParams lp = new RelativeLayout
                    .LayoutParams(ViewUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            ((VH_Browse) holder).iv_pic.setLayoutParams(lp);
            ((VH_Browse) holder).iv_pic.setAdjustViewBounds(true);
            GlideImageLoader.loadImageCrossFade(activity, getItem(position).getBigImageUrl(), ((VH_Browse) holder).iv_pic);
        }
        // The lambda captures the position this row was bound at, and the preview opens at that
        // index.
        holder.itemView.setOnClickListener(v -> onItemClick(position, v));
    }

    void onItemClick(int position, View v) {
        openPreview(position);
    }

    private void openPreview(int position) {
        // Record each item's on-screen size and position for the preview transition
        for (int i = 0; i < items.size(); i++) {
            ImageInfo info = items.get(i);
            // findViewByPosition returns null for rows that are not currently laid out, so those
            // items keep whatever geometry they held before.
            View v = recyclerView.getLayoutManager().findViewByPosition(i);
            if (v == null)
                continue;
            info.imageViewWidth = v.getWidth();
            info.imageViewHeight = v.getHeight();
            int[] location = new int[2];
            v.getLocationInWindow(location);
            info.imageViewX = location[0];
            // Y is moved up by the status bar height so it is measured from below the bar. For
            // example, window y 300 with a 75 px bar gives 225.
            info.imageViewY = location[1] - ViewUtils.getStatusBarHeight(activity);
        }

        Intent intent = new Intent(activity, ImagePreviewActivity.class);
        Bundle bundle = new Bundle();
        // Passes the list and the clicked index under the IMAGE_INFO and CURRENT_ITEM keys, which
        // requires ImageInfo to be Serializable.
        bundle.putSerializable("IMAGE_INFO", items);
        bundle.putInt("CURRENT_ITEM", position);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        // Passing 0 for both animations turns off the default activity transition.
        activity.overridePendingTransition(0, 0);
    }

    /**
     * The only holder type, used for item_topic_pic_detail_theme2; iv_pic is bound in the
     * constructor.
     */
    public class VH_Browse extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_pic)
        ImageView iv_pic;

        VH_Browse(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    private ItemClickListener listener;

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }
}
