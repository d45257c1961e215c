/*
 * Shows a list of pictures full screen, one page per picture, with a counter at the bottom. The
 * list and start position come from the intent extras. The position lives in currentItem, which
 * onPageSelected updates and which is saved across recreation. Each page is an ImageView that
 * PreviewAdapter builds on demand and loadPicture fills; a tap on any page closes the screen.
 */
package com.torrafen.moho.v3.wedgit.picture.preview;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrafen.moho.utils.GlideImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager over a list of pictures (extra IMAGE_INFO, an ArrayList of ImageInfo),
 * opened on CURRENT_ITEM, with an "n/total" counter. A tap on a picture closes it.
 */
public class ImagePreviewActivity extends Activity implements ViewPager.OnPageChangeListener {
    public static final String IMAGE_INFO = "IMAGE_INFO";
    public static final String CURRENT_ITEM = "CURRENT_ITEM";

    protected List<ImageInfo> imageInfo;
    /**
     * Index of the page shown, 0-based; clamped to the list in onCreate.
     */
    protected int currentItem;
    private TextView indicator;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Bundle extras = getIntent().getExtras();
        imageInfo = new ArrayList<>();
        // Without extras, or when IMAGE_INFO does not hold a list, the screen opens on an empty
        // list.
        if (extras != null) {
            Object list = extras.getSerializable(IMAGE_INFO);
            if (list instanceof List) {
                imageInfo = (List<ImageInfo>) list;
            }
            currentItem = extras.getInt(CURRENT_ITEM, 0);
        }
        if (savedInstanceState != null) {
            // After a recreation the saved page wins over the one the intent asked for.
            currentItem = savedInstanceState.getInt(CURRENT_ITEM, currentItem);
        }
        // Clamps to the list: with 5 pictures a request for 7 opens on index 4; with none, min
        // gives -1 and max lifts it to 0.
        currentItem = Math.max(0, Math.min(currentItem, imageInfo.size() - 1));

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);

        ViewPager viewPager = new ViewPager(this);
        root.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        indicator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        FrameLayout.LayoutParams indicatorParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                getResources().getDisplayMetrics());
        root.addView(indicator, indicatorParams);
        setContentView(root);

        // The adapter is set before setCurrentItem so the pager has pages to move to, and the
        // counter is set directly for the first page.
        viewPager.setAdapter(new PreviewAdapter());
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(currentItem);
        updateIndicator();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so the same picture is shown again after a recreation.
        outState.putInt(CURRENT_ITEM, currentItem);
    }

    /**
     * Loads the picture into its page: the big picture where it can be reached (a network url or
     * an existing file), else the thumbnail.
     */
    protected void loadPicture(ImageView imageView, ImageInfo info) {
        String big = info.getBigImageUrl();
        String url = info.getThumbnailUrl();
        // The big picture is used only when it is a network url or an existing file; otherwise,
        // and when it is empty, the thumbnail is loaded.
        if (!TextUtils.isEmpty(big) && (GlideImageLoader.isNetworkUrl(big) || new File(big).exists())) {
            url = big;
        }
        GlideImageLoader.loadImage(this, url, imageView);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentItem = position;
        updateIndicator();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void updateIndicator() {
        // A 1-based count, e.g. "3/5" for currentItem 2 of five pictures; empty when there are no
        // pictures.
        indicator.setText(imageInfo.isEmpty() ? "" : (currentItem + 1) + "/" + imageInfo.size());
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the screen closes without the default animation, as it was
        // opened.
        overridePendingTransition(0, 0);
    }

    private class PreviewAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageInfo.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its ImageView itself, the value instantiateItem returns.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(ImagePreviewActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // A tap anywhere on a page closes the preview.
            imageView.setOnClickListener(v -> finish());
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            loadPicture(imageView, imageInfo.get(position));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Drops a page the pager no longer keeps; a page revisited later is built and loaded
            // again by instantiateItem.
            container.removeView((View) object);
        }
    }
}
