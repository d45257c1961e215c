package com.torrafen.moho.v3.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.torrafen.moho.R;

public class PictureSelectAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;

    public PictureSelectAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        int mm = (int) (Math.random() * 10);
        int nn = mm % 5;
        if (nn == 0) {
            return 9;
        } else if (nn == 1) {
            return 2;
        } else if (nn == 2) {
            return 5;
        } else if (nn == 3) {
            return 1;
        } else {
            return 3;
        }
    }

    @Override
    public Object getItem(int position) {
        // There is no backing data: getItem always returns null and getItemId always returns 0.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PictureSelectViewHolder holder;
        // A new row is inflated and tagged once; recycled rows read the holder back from the tag,
        // so findViewById runs once per row.
        if (convertView == null) {
            // Inflated without a parent, so the item layout's root layout_* attributes are not
            // applied.
            convertView = inflater.inflate(R.layout.item_pic_select, null);
            holder = new PictureSelectViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PictureSelectViewHolder) convertView.getTag();
        }
        // Every position loads the same bundled image.
        int imgId = R.mipmap.img_example_1;
        Glide.with(context).load(imgId)
                .centerCrop()
                .thumbnail(0.1f)
                .placeholder(R.drawable.__picker_ic_photo_black_48dp)
                .error(R.color.rgb_242_242_242)
                .into(holder.image);
        return convertView;
    }

    class PictureSelectViewHolder {
        ImageView image;

        public PictureSelectViewHolder(View convertView) {
            image = (ImageView) convertView.findViewById(R.id.iv_pic);
        }
    }
}
