/*
 * Shows bitmap frames in a RecyclerView, one fixed-width cell per bitmap. setBitmaps copies the
 * given bitmaps into the adapter's own list, and each bind sets the cell's width and image from
 * that list by position.
 */
package com.torrafen.moho.v3.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torrafen.moho.R;
import com.torrafen.moho.common.tools.DensityUtils;
import com.torrafen.moho.common.tools.ScreenUtils;
import com.torrafen.moho.v3.listener.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class VideoFrameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Bitmap> bitmaps = new ArrayList<>();
    private LayoutInflater inflater;
    int columnWidth = 0;
    private ItemClickListener frameListener;
    public VideoFrameAdapter(Context context){
        // Screen width minus 18 dp on each side, split into 16 columns with integer division. For
        // example, on a 1080 px screen where 18 dp comes to 54 px, (1080 - 108) / 16 gives 60 px.
        columnWidth = (ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(context,18.0F)*2)/16;
        inflater = LayoutInflater.from(context);
    }
    public void setBitmaps(List<Bitmap> bitmaps){
        // Replaces the contents rather than the reference, so later changes to the caller's list
        // do not reach the adapter; no change is notified.
        this.bitmaps.clear();
        this.bitmaps.addAll(bitmaps);
    }

    public void setOnFrameClickListener(ItemClickListener frameClickListener){
        this.frameListener = frameClickListener;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout's own root params are not applied; bindFrame
        // supplies them instead.
        View itemView = inflater.inflate(R.layout.item_video_frame,null);
        return new FrameHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFrame((FrameHolder) holder,position);
    }
    private void bindFrame(FrameHolder holder, int position){
        // Fresh params on each bind fix the cell at columnWidth wide and the parent's full height.
        holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(columnWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        holder.frameImage.setImageBitmap(bitmaps.get(position));
    }

    @Override
    public int getItemCount() {
        return bitmaps.size();
    }

    public Bitmap getBitmap(int index){
        return bitmaps.get(index);
    }

    public class FrameHolder extends RecyclerView.ViewHolder{
        public ImageView frameImage;
        public FrameHolder(View itemView) {
            super(itemView);
            frameImage = ((ImageView)itemView.findViewById(R.id.iv_frame));
        }
    }
}
