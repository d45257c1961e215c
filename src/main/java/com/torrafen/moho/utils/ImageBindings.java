/*
 * Data binding adapters and conversions. The layout attributes image, image_round and imageAvatar
 * load pictures into ImageViews through Glide or Picasso. Two further attributes attach click and
 * scroll listeners to a RecyclerView. The conversions turn ints and dates into strings or
 * drawables wherever a binding expression needs them.
 */
package com.torrafen.moho.utils;

import android.content.Context;
import android.databinding.BindingAdapter;
import android.databinding.BindingConversion;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.torrafen.moho.R;
import com.torrafen.moho.base.App;
import com.torrafen.moho.common.tools.DensityUtils;
import com.torrafen.moho.utils.glide.RoundedCornersTransformation;
import com.torrafen.moho.utils.transform.CircleBorderTransform;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * attr 显示图片 image
 * attr recyclerview 设置监听 onItemclick
 * bindingconvert
 *
 */

public class ImageBindings {
    @BindingAdapter("image")
    public static void loadImage(ImageView view, Object imageUrl) {
        Log.d("tag", "image loader :" + imageUrl);
        Glide.with(App.getContext())
                .load(imageUrl)
                .centerCrop()
                .placeholder(R.mipmap.img_picture_loading_rec)
                .into(view);
    }

    @BindingAdapter("image_round")
    public static void loadRoundImage(ImageView view, Object imageUrl) {
        Context context = App.getContext();
        Log.d("tag", "image loader :" + imageUrl);

        Glide.with(context)
                .load(imageUrl)
                .placeholder(R.mipmap.img_picture_loading_rec)
                .bitmapTransform(new RoundedCornersTransformation(context, 3))
                .into(view);
    }

    @BindingAdapter("addOnItemClick")
    public static void bindItemClick(RecyclerView recyclerView, ItemClickSupport.OnItemClickListener listener) {
        ItemClickSupport.of(recyclerView).setOnItemClickListener(listener);
    }

    @BindingAdapter("addOnScrollListener")
    public static void bindScrollListener(RecyclerView recyclerView, RecyclerView.OnScrollListener onItemClickListener) {
        // setOnScrollListener holds a single listener, so binding again replaces the earlier one.
        recyclerView.setOnScrollListener(onItemClickListener);
    }

    @BindingConversion
    public static String intToString(int i) {
        return Integer.toString(i);
    }

    @BindingConversion
    public static String dateToString(Date date) {
        // A formatter is built on each call rather than shared. Output is year-month-day with
        // zero-padded month and day.
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    @BindingConversion
    public static Drawable intToDrawable(int i) {
        // The int is treated as a drawable resource id.
        return App.getContext().getResources().getDrawable(i);
    }

    @BindingAdapter("imageAvatar")
    public static void loadAvatar(ImageView view, String imageUrl) {
        // The avatar is 40 dp converted to pixels and is used as both width and height of the
        // square resize before cropping.
        int h_w = DensityUtils.dpToPx(App.getContext(), 40f);
        // A null or empty URL is swapped for a non-empty string, so Picasso is never handed an
        // empty path and falls back to the placeholder.
        if (imageUrl == null || imageUrl.length() == 0) {
            imageUrl = "null";
        }
        // CircleBorderTransform is given a width of 1 and a light gray border color.
        com.squareup.picasso.Picasso.with(App.getContext()).load(imageUrl).resize(h_w, h_w).centerCrop().placeholder(R.mipmap.ic_avatar_v3).transform(new CircleBorderTransform(1, Color.parseColor("#cccccc")))
                .into(view);
    }

}
