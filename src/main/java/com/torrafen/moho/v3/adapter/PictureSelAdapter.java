/*
 * Feeds an AdapterView with the selected photos, followed by one add-picture cell while fewer than
 * maxCount photos are chosen. Each cell reuses a Holder stored in the view's tag. Photo cells load
 * their path with Glide: as a URL when it starts with http, with remote mp4 files turned into a
 * thumbnail URL, and as a local File otherwise. Every Holder created is remembered so that unbind
 * can release them all.
 */
package com.torrafen.moho.v3.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torrafen.moho.R;
import com.torrafen.moho.common.MediaUrls;
import com.torrafen.moho.common.tools.ScreenUtils;

import java.io.File;
import java.util.ArrayList;

import me.iwf.photopicker.entity.Photo;

public class PictureSelAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<Photo> photos;
    /**
     * Square decode size in pixels, one fifth of the screen width; a 1080 px wide screen gives
     * 216.
     */
    private int itemSize = 0;
    public final int typePicture = 0;
    public final int typeAdd = 1;
    private int maxCount = 0;
    /**
     * Every Holder created in getView, kept so that unbind can release each one.
     */
    private ArrayList<Holder> holders = new ArrayList<Holder>();


    public PictureSelAdapter(Context context, ArrayList<Photo> photos, int maxCount) {
        this.photos = photos;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        itemSize = ScreenUtils.getScreenWidth(context)/5;
        this.maxCount = maxCount;
    }


    // One extra cell for the add button while below the limit
    @Override
    public int getCount() {
        // With maxCount 9 and 3 photos this gives 4 cells, the last one being the add cell; with 9
        // photos it gives 9 and no add cell.
        return photos.size() < maxCount ? photos.size() + 1 : photos.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Any position past the last photo is the add cell, and getCount allows at most one such
        // position.
        if (position < photos.size()) {return 0;}
        else {return 1;}
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Both cell types share one layout and one Holder, so a recycled view can switch between a
        // photo cell and the add cell.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_pic_select, null);
            holder = new Holder(convertView);
            holders.add(holder);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        int type = getItemViewType(position);
        switch (type) {
            case typePicture:
                String value = photos.get(position).getPath();
                Object val = value;
                // Remote paths ending in mp4 are replaced by a thumbnail URL sized to the image's
                // measured width, which is 0 before the first layout.
                if(value.startsWith("http") && value.endsWith("mp4")){
                    value = MediaUrls.getThumbnailUrl(value, holder.iv_pic.getMeasuredWidth());
                    val = value;
                }
                Log.d("tag", value);
                // Paths starting with http load as the URL string; any other path is treated as a
                // local file.
                com.bumptech.glide.Glide.with(context).load(value.startsWith("http")?val:new File(value)).centerCrop().dontAnimate().thumbnail(0.5f)
                        .override(itemSize, itemSize)
                        .placeholder(R.mipmap.img_picture_loading_small)
                        .error(R.mipmap.img_picture_loading_small)
                        .into(holder.iv_pic);
                break;
            case typeAdd:
                holder.iv_pic.setImageResource(R.mipmap.img_add_picture);
                break;
        }
        return convertView;
    }



    /**
     * Unbinds every recorded Holder and empties the list, so call it once the adapter's views are
     * no longer used.
     */
    public void unbind() {
        for (Holder h : holders) {
            ButterKnife.unbind(h);
        }
        holders.clear();
    }

    class Holder {

        @Bind(R.id.iv_pic)
        ImageView iv_pic;

        public Holder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
