package com.torrafen.moho.v3.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.torrafen.moho.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片浏览器适配器
 */
public class PicturePagerAdapter extends PagerAdapter {

    private List<String> paths = new ArrayList<>();
    private RequestManager glide;

    /**
     * Keeps the caller's list rather than a copy; getCount reads its current size.
     */
    public PicturePagerAdapter(RequestManager rm, List<String> paths) {
        this.paths = paths;
        this.glide = rm;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final Context context = container.getContext();
        View view =
                LayoutInflater.from(context).inflate(R.layout.item_picture_browse, container, false);
        ImageView viewPic = (ImageView) view.findViewById(R.id.iv_pager);
        String path = paths.get(position);
        Uri uri;
        // Anything starting with "http", including "https", is loaded as a URL; every other path
        // is read as a local file.
        if (path.startsWith("http")) {
            uri = Uri.parse(path);
        } else {
            uri = Uri.fromFile(new File(path));
        }
        glide.load(uri) // 图片地址
                .thumbnail(0.1f)
                .dontAnimate().dontTransform()
                .override(800, 800)
                .placeholder(R.drawable.__picker_ic_photo_black_48dp)
                .error(R.drawable.__picker_ic_broken_image_black_48dp)
                .into(viewPic);
        viewPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap closes the viewer through onBackPressed, unless the context is not an
                // Activity or is already finishing.
                if (context instanceof Activity && !((Activity) context).isFinishing()) {
                    ((Activity) context).onBackPressed();
                }
            }
        });
        // The page view is added here and returned as its own key, matching the identity check in
        // isViewFromObject.
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * 移除页面并释放其图片
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Cancels any pending Glide load for the removed page.
        Glide.clear((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page counts as gone on notifyDataSetChanged, so all pages are recreated.
        return POSITION_NONE;
    }
}
