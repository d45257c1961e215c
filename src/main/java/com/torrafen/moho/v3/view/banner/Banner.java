/*
 * Shows a list of items as a horizontally paged strip with a dot or count indicator, and advances
 * it on a timer posted to the main thread. start() turns the items into prebuilt ImageViews and
 * hands them to BannerAdapter; when there are two or more items it adds an extra page at each end.
 * It then restarts the timer. Pager positions are shifted by one from item indexes: toRealPosition
 * maps them back for the indicator and the page-change listener, and the scroll-idle hook jumps
 * from an end copy to the item it copies. currentItem is shared by the timer and the pager
 * callbacks, so the timer resumes from wherever the user swiped.
 */
package com.torrafen.moho.v3.view.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrafen.moho.v3.view.banner.listener.BannerPageListener;
import com.torrafen.moho.v3.view.banner.loader.BannerLoaderBase;
import com.torrafen.moho.v3.view.banner.view.BannerViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Looping image banner: a pager of one image per item with an indicator, turning to the next
 * item every few seconds while the loop runs. Filled with
 * setBannerList(items).setPageTransformer(..).setDelayTime(seconds).setIndicatorGravity(..)
 * .setImageLoader(loader).start(); the loader puts each item into its page.
 * <p>
 * The pager holds a copy of the last item before the first and a copy of the first after the
 * last, so the loop runs on without a jump back.
 */
public class Banner extends FrameLayout implements ViewPager.OnPageChangeListener {
    /**
     * Style codes for setIndicatorStyle; any other value hides both indicators.
     */
    public static final int NOT_INDICATOR = 0;
    public static final int CIRCLE_INDICATOR = 1;
    public static final int NUM_INDICATOR = 2;

    /**
     * Gravity codes for setIndicatorGravity; indicatorParams centres the indicator for any value
     * other than left or right.
     */
    public static final int INDICATOR_LEFT = 0;
    public static final int INDICATOR_CENTER = 1;
    public static final int INDICATOR_RIGHT = 2;

    private final BannerViewPager viewPager;
    private final LinearLayout circleIndicator;
    private final TextView numIndicator;
    /**
     * Bound to the main looper, so loopTask runs on the UI thread whichever thread calls
     * startLoop.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * items holds the caller's entries; pages holds one view per pager position, so with two or
     * more items it has two more entries than items.
     */
    private final List<Object> items = new ArrayList<>();
    private final List<ImageView> pages = new ArrayList<>();
    private BannerLoaderBase imageLoader;
    private BannerPageListener bannerListener;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private int indicatorStyle = CIRCLE_INDICATOR;
    private int indicatorGravity = INDICATOR_CENTER;
    /**
     * Milliseconds between automatic turns; read each time loopTask is posted, so a new delay
     * applies from the next post.
     */
    private long delayMillis = 3000;
    private boolean looping = false;
    /**
     * Pager position, not item index: it is 1 for the first real item when there are two or more
     * items, and 0 otherwise.
     */
    private int currentItem = 1;

    private final Runnable loopTask = new Runnable() {
        @Override
        public void run() {
            if (looping && items.size() > 1) {
                // Advances one position and wraps after the copy of the first item: with three
                // items it goes 1, 2, 3, 4, and 4 gives 4 % 4 + 1 = 1, which is set without
                // animation since it shows the same item as 4.
                currentItem = currentItem % (items.size() + 1) + 1;
                viewPager.setCurrentItem(currentItem, currentItem != 1);
                // Reposts itself; the looping check above and removeCallbacks in pauseLoop are
                // what end the chain.
                handler.postDelayed(this, delayMillis);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The pager, the dot row and the count label are stacked in this FrameLayout, with both
        // indicators over the pager at the bottom.
        viewPager = new BannerViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        circleIndicator = new LinearLayout(context);
        circleIndicator.setOrientation(LinearLayout.HORIZONTAL);
        addView(circleIndicator, indicatorParams());

        numIndicator = new TextView(context);
        numIndicator.setTextColor(Color.WHITE);
        numIndicator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        numIndicator.setPadding(dp(8), dp(2), dp(8), dp(2));
        GradientDrawable numBackground = new GradientDrawable();
        numBackground.setColor(Color.parseColor("#66000000"));
        numBackground.setCornerRadius(dp(10));
        numIndicator.setBackgroundDrawable(numBackground);
        addView(numIndicator, indicatorParams());
        // There are no items yet, so both indicators start hidden.
        updateIndicatorViews();
    }

    /**
     * Replaces only the height in the pager's layout params; the width stays MATCH_PARENT.
     */
    public void setPagerViewHeight(int height) {
        ViewGroup.LayoutParams params = viewPager.getLayoutParams();
        params.height = height;
        viewPager.setLayoutParams(params);
    }

    /** NOT_INDICATOR, CIRCLE_INDICATOR or NUM_INDICATOR. */
    public void setIndicatorStyle(int indicatorStyle) {
        this.indicatorStyle = indicatorStyle;
        updateIndicatorViews();
    }

    public void setOnBannerClickListener(BannerPageListener listener) {
        this.bannerListener = listener;
    }

    /** Hears page changes with the item's index (0..size-1). */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    /**
     * Copies the entries, and null clears the list; nothing is shown until start() builds pages
     * from it.
     */
    public Banner setBannerList(List<?> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        return this;
    }

    public Banner setPageTransformer(ViewPager.PageTransformer transformer) {
        // The true argument asks the pager to draw pages from last to first while this transformer
        // is in use.
        viewPager.setPageTransformer(true, transformer);
        return this;
    }

    /** Time each item stays, in seconds. */
    public Banner setDelayTime(int seconds) {
        // The long multiply keeps large second counts from overflowing int.
        this.delayMillis = seconds * 1000L;
        return this;
    }

    /** INDICATOR_LEFT, INDICATOR_CENTER or INDICATOR_RIGHT. */
    public Banner setIndicatorGravity(int gravity) {
        this.indicatorGravity = gravity;
        // Both indicators get new layout params so the new gravity takes effect at once.
        circleIndicator.setLayoutParams(indicatorParams());
        numIndicator.setLayoutParams(indicatorParams());
        return this;
    }

    public Banner setImageLoader(BannerLoaderBase imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    /**
     * Builds the pages from the list set before and starts the loop.
     */
    public Banner start() {
        // Stops any pending turn before the pages are replaced.
        pauseLoop();
        pages.clear();
        int count = items.size();
        if (count > 0) {
            // With three items A, B, C the pages are C, A, B, C, A at positions 0 to 4; a single
            // item gets one page at position 0 with no copies.
            if (count > 1) {
                pages.add(createPage(items.get(count - 1), 0));
            }
            for (int i = 0; i < count; i++) {
                pages.add(createPage(items.get(i), count > 1 ? i + 1 : i));
            }
            if (count > 1) {
                pages.add(createPage(items.get(0), count + 1));
            }
        }
        buildCircles(count);
        // A new adapter on each call, so the pager drops the pages from an earlier start().
        viewPager.setAdapter(new BannerAdapter());
        // Removing before adding keeps this banner registered only once when start() runs again.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        viewPager.setScrollable(count > 1);
        // Lands on the first real item without animation and marks it in the indicator.
        currentItem = count > 1 ? 1 : 0;
        viewPager.setCurrentItem(currentItem, false);
        updateIndicator(0);
        startLoop();
        return this;
    }

    /**
     * Removing callbacks first keeps at most one loopTask pending, even when startLoop is called
     * repeatedly.
     */
    public void startLoop() {
        handler.removeCallbacks(loopTask);
        looping = true;
        // With zero or one item, looping is set but nothing is posted.
        if (items.size() > 1) {
            handler.postDelayed(loopTask, delayMillis);
        }
    }

    /**
     * Stops automatic turning; startLoop resumes it from currentItem.
     */
    public void pauseLoop() {
        looping = false;
        handler.removeCallbacks(loopTask);
    }

    private ImageView createPage(final Object item, final int position) {
        final ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The click reports the pager position, so the copies report 0 and size + 1 rather than an
        // item index.
        imageView.setOnClickListener(v -> {
            if (bannerListener != null) {
                bannerListener.onPageSelected(position);
            }
        });
        if (imageLoader != null) {
            // Before the pager is laid out its size is 0, so pages built then go through
            // displayImage without a size.
            int width = viewPager.getWidth();
            int height = viewPager.getHeight();
            if (width > 0 && height > 0) {
                imageLoader.displayImageSized(getContext(), item, imageView, width, height);
            } else {
                imageLoader.displayImage(getContext(), item, imageView);
            }
        }
        return imageView;
    }

    private int toRealPosition(int position) {
        int count = items.size();
        if (count <= 1) {
            return 0;
        }
        // Undoes the shift of one: with three items, position 0 gives -1, which maps to 2 (the
        // last item); position 4 gives 0, and position 2 gives 1.
        int real = (position - 1) % count;
        return real < 0 ? real + count : real;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(toRealPosition(position), positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the timer in step with user swipes.
        currentItem = position;
        updateIndicator(toRealPosition(position));
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(toRealPosition(position));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        int count = items.size();
        // Waits for idle so the jump happens after a swipe or smooth scroll settles; the jump is
        // not animated and looks unchanged because the copy shows the same item.
        if (count > 1 && state == ViewPager.SCROLL_STATE_IDLE) {
            // the copies at both ends hand over to the item they copy
            if (currentItem == 0) {
                currentItem = count;
                viewPager.setCurrentItem(currentItem, false);
            } else if (currentItem == count + 1) {
                currentItem = 1;
                viewPager.setCurrentItem(currentItem, false);
            }
        }
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the pending turn; nothing reposts it until startLoop or start runs again.
        handler.removeCallbacks(loopTask);
    }

    /**
     * One 6dp dot per item with 3dp side margins; visibility is rechecked because the item count
     * may have changed.
     */
    private void buildCircles(int count) {
        circleIndicator.removeAllViews();
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.leftMargin = dp(3);
            params.rightMargin = dp(3);
            circleIndicator.addView(dot, params);
        }
        updateIndicatorViews();
    }

    private void updateIndicator(int realPosition) {
        for (int i = 0; i < circleIndicator.getChildCount(); i++) {
            // Each call gives every dot a new oval drawable, white for the current item and
            // translucent white for the rest; realPosition is an item index.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == realPosition ? Color.WHITE : Color.parseColor("#88ffffff"));
            circleIndicator.getChildAt(i).setBackgroundDrawable(dot);
        }
        // The label counts from 1, so item index 1 of 3 reads 2/3; with no items it is blank.
        numIndicator.setText(items.isEmpty() ? "" : (realPosition + 1) + "/" + items.size());
    }

    private void updateIndicatorViews() {
        boolean several = items.size() > 1;
        // A single item hides both indicators whatever the style.
        circleIndicator.setVisibility(indicatorStyle == CIRCLE_INDICATOR && several ? VISIBLE : GONE);
        numIndicator.setVisibility(indicatorStyle == NUM_INDICATOR && several ? VISIBLE : GONE);
    }

    /**
     * Aligned to the bottom with 10dp margins on every side; each call returns a new object.
     */
    private LayoutParams indicatorParams() {
        int horizontal;
        switch (indicatorGravity) {
            case INDICATOR_LEFT:
                horizontal = Gravity.LEFT;
                break;
            case INDICATOR_RIGHT:
                horizontal = Gravity.RIGHT;
                break;
            default:
                horizontal = Gravity.CENTER_HORIZONTAL;
                break;
        }
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | horizontal);
        params.setMargins(dp(10), dp(10), dp(10), dp(10));
        return params;
    }

    private int dp(float value) {
        // Converts dp to pixels for this display and truncates, so 6dp at density 1.5 gives 9.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The pages are built in start(); the adapter only hands the stored views to the
            // pager.
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page view itself is the key returned from instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = pages.get(position);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches the view but keeps it in pages, so instantiateItem can add it again later.
            container.removeView((View) object);
        }
    }
}
