/*
 * A bottom tab bar: a vertical LinearLayout wrapping one white horizontal container into which
 * tabs are added with equal weight, each tab storing its index at add time. A tab click compares
 * that index with selectedPosition and either reports a reselect or fires the change and select
 * callbacks and moves the selected flag between tabs. selectedPosition survives recreation through
 * a SavedState parcel. hide and show slide the bar down or back by its own height through
 * translationY, waiting for the next pre-draw pass when the height is still zero.
 */
package com.torrafen.moho.v3.view;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

public class BottomBar extends LinearLayout {

    /**
     * Slide duration in milliseconds for hide and show.
     */
    private static final int ANIMATION_DURATION = 200;
    private final Interpolator interpolator = new AccelerateDecelerateInterpolator();
    private LinearLayout tabContainer;
    /**
     * Shared by every tab: zero width with weight 1 gives each tab an equal share of the row.
     */
    private LinearLayout.LayoutParams tabParams;
    private OnTabSelectedListener tabListener;

    /**
     * Tracks the requested visibility; applyVisibility ignores calls that do not change it unless
     * forced.
     */
    private boolean visible = true;
    private int selectedPosition = 0;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);

        tabContainer = new LinearLayout(context);
        tabContainer.setBackgroundColor(0xffffffff);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(tabContainer, layoutParams);

        tabParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        tabParams.weight = 1;
    }

    /**
     * The tab's index is the child count before it is added, so tabs are numbered 0, 1, 2 in add
     * order; returns this so calls can be chained.
     */
    public BottomBar addTab(final TabItemView tab) {
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, clicks change nothing, not even the selection.
                if (tabListener != null) {
                    int tabPosition = tab.getTabPosition();
                    if (selectedPosition == tabPosition) {
                        // 点击重复选中
                        tabListener.onTabReselected(tabPosition);
                    } else {
                        // 点击切换
                        tabListener.onTabChanged(tabPosition, selectedPosition);
                        // At this point selectedPosition still holds the old index, so switching
                        // from 0 to 2 calls onTabChanged(2, 0) and then onTabSelected(0); the old
                        // tab is deselected before the index is updated.
                        tab.setSelected(true);
                        tabListener.onTabSelected(selectedPosition);
                        tabContainer.getChildAt(selectedPosition).setSelected(false);
                        selectedPosition = tabPosition;
                    }
                }
            }
        });
        tab.setTabPosition(tabContainer.getChildCount());
        tab.setLayoutParams(tabParams);
        tabContainer.addView(tab);
        return this;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.tabListener = listener;
    }

    /**
     * Posted so it runs after pending layout, and routed through performClick so the listener
     * fires exactly as for a user click; position must be an existing tab index.
     */
    public void setCurrentItem(final int position) {
        tabContainer.post(new Runnable() {
            @Override
            public void run() {
                tabContainer.getChildAt(position).performClick();
            }
        });
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        // Only the selected index is saved besides the superclass state.
        return new SavedState(superState, selectedPosition);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Expects the SavedState produced by onSaveInstanceState.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        // Selection flags are moved only when the restored index differs from the current one.
        if (selectedPosition != ss.position) {
            tabContainer.getChildAt(selectedPosition).setSelected(false);
            tabContainer.getChildAt(ss.position).setSelected(true);
        }
        selectedPosition = ss.position;
    }

    public int getCurrentItemPosition() {
        return selectedPosition;
    }

    public void hide() {
        hide(true);
    }

    public void show() {
        show(true);
    }

    public void hide(boolean anime) {
        applyVisibility(false, anime, false);
    }

    public void show(boolean anime) {
        applyVisibility(true, anime, false);
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * forced skips both the unchanged-state check and the zero-height deferral; it is used only by
     * the deferred pre-draw call.
     */
    private void applyVisibility(final boolean visible, final boolean animate, boolean forced) {
        if (this.visible != visible || forced) {
            // The flag is updated before any deferral, so a repeat call while waiting is ignored.
            this.visible = visible;

            int height = getHeight();
            if (height == 0 && !forced) {
                // 高度未测量时，等到绘制前再执行
                ViewTreeObserver viewTreeObserver = getViewTreeObserver();
                // If the observer is no longer alive, execution falls through with height 0, so
                // hiding moves the bar by 0.
                if (viewTreeObserver.isAlive()) {
                    viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            ViewTreeObserver currentViewTreeObserver = getViewTreeObserver();
                            if (currentViewTreeObserver.isAlive()) {
                                // The listener removes itself so the deferred call runs only once.
                                currentViewTreeObserver.removeOnPreDrawListener(this);
                            }
                            // Forced so the retried call uses the now-measured height instead of
                            // deferring again.
                            applyVisibility(visible, animate, true);
                            return true;
                        }
                    });
                    return;
                }
            }

            // Hidden means shifted down by the full height, for example 56 px for a 56 px bar;
            // shown means no shift.
            int translationY = visible ? 0 : height;
            if (animate) {
                animate().setInterpolator(interpolator).setDuration(ANIMATION_DURATION).translationY(translationY);
            } else {
                ViewCompat.setTranslationY((View) this, translationY);
            }
        }
    }

    /**
     * Carries selectedPosition across instance-state saving alongside the superclass state.
     */
    static class SavedState extends BaseSavedState {
        private int position;

        public SavedState(Parcel source) {
            super(source);
            // Reads the index in the same order writeToParcel writes it, after the superclass
            // fields.
            position = source.readInt();
        }

        public SavedState(Parcelable superState, int position) {
            super(superState);
            this.position = position;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(position);
        }

        /**
         * Lets the framework rebuild SavedState objects and arrays from a Parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Creator() {
            @Override
            public Object createFromParcel(Parcel source) {
                return readFromParcel(source);
            }

            @Override
            public Object[] newArray(int size) {
                return createArray(size);
            }

            public SavedState readFromParcel(Parcel source) {
                return new SavedState(source);
            }

            public SavedState[] createArray(int size) {
                return new SavedState[size];
            }
        };
    }

    /**
     * Callbacks for tab clicks; the order in which they are called is set in addTab's click
     * handler.
     */
    public interface OnTabSelectedListener {
        /**
         * 监听选中项变化事件
         */
        void onTabChanged(int newItem, int oldItem);

        /**
         * 监听选中切换事件
         *
         * @param item 原选中项
         */
        void onTabSelected(int item);

        /**
         * 监听Reselected事件
         *
         * @param item 选中项
         */
        void onTabReselected(int item);
    }
}
