// Stand-in for SwipeToLoadLayout (com.aspsine:swipetoloadlayout), not served: a layout whose
// content child can be pulled down to refresh and pulled up to load more. As in the library its
// children are found by the ids swipe_refresh_header (optional), swipe_target (content) and
// swipe_load_more_footer (optional); header and footer views implementing SwipeTrigger and
// SwipeRefreshTrigger / SwipeLoadMoreTrigger are told every step. The ids are looked up by name,
// and where they are missing the children are told apart by the interfaces they implement.
package com.aspsine.swipetoloadlayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SwipeToLoadLayout extends ViewGroup {
    private static final int STATUS_REFRESH_RETURNING = -4;
    private static final int STATUS_REFRESHING = -3;
    private static final int STATUS_RELEASE_TO_REFRESH = -2;
    private static final int STATUS_SWIPING_TO_REFRESH = -1;
    private static final int STATUS_DEFAULT = 0;
    private static final int STATUS_SWIPING_TO_LOAD_MORE = 1;
    private static final int STATUS_RELEASE_TO_LOAD_MORE = 2;
    private static final int STATUS_LOADING_MORE = 3;
    private static final int STATUS_LOAD_MORE_RETURNING = 4;

    /** Header and footer move with the content. */
    private static final int STYLE_CLASSIC = 0;
    /** Header and footer slide over the content, which stays. */
    private static final int STYLE_ABOVE = 1;
    /** Header and footer stay behind the moving content. */
    private static final int STYLE_BLEW = 2;
    /** Header and footer move at half speed behind the content. */
    private static final int STYLE_SCALE = 3;

    private static final long SCROLL_DURATION = 200;
    private static final long COMPLETE_DELAY = 300;

    private View headerView;
    private View targetView;
    private View footerView;
    private int headerHeight;
    private int footerHeight;

    private int style = STYLE_CLASSIC;
    private float dragRatio = 0.5f;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private int status = STATUS_DEFAULT;
    /** Offset of the content: above 0 under the header, below 0 above the footer. */
    private int offset;

    private final int touchSlop;
    private float downY;
    private float lastY;
    private boolean dragging;
    private ValueAnimator scroller;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The library reads settings such as the swipe style, drag ratio and enabled flags from XML
     * attributes. This stub takes nothing from attrs beyond passing them to ViewGroup, so only the
     * setters change those settings.
     */
    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setChildrenDrawingOrderEnabled(true);
    }

    private View findChild(String idName) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        return id == 0 ? null : findViewById(id);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        headerView = findChild("swipe_refresh_header");
        targetView = findChild("swipe_target");
        footerView = findChild("swipe_load_more_footer");
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (headerView == null && child instanceof SwipeRefreshTrigger && child != footerView) {
                headerView = child;
            } else if (footerView == null && child instanceof SwipeLoadMoreTrigger && child != headerView) {
                footerView = child;
            }
        }
        for (int i = 0; targetView == null && i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView) {
                targetView = child;
            }
        }
        if (headerView instanceof SwipeTrigger) {
            headerView.setVisibility(GONE);
        }
        if (footerView instanceof SwipeTrigger) {
            footerView.setVisibility(GONE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int padH = getPaddingLeft() + getPaddingRight();
        int padV = getPaddingTop() + getPaddingBottom();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (targetView != null) {
            measureChildWithMargins(targetView, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) targetView.getLayoutParams();
            width = resolveSize(targetView.getMeasuredWidth() + padH + lp.leftMargin + lp.rightMargin, widthMeasureSpec);
            height = resolveSize(targetView.getMeasuredHeight() + padV + lp.topMargin + lp.bottomMargin, heightMeasureSpec);
            targetView.measure(
                    MeasureSpec.makeMeasureSpec(Math.max(0, width - padH - lp.leftMargin - lp.rightMargin), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, height - padV - lp.topMargin - lp.bottomMargin), MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
        int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
        if (headerView != null) {
            measureChildWithMargins(headerView, childWidth, 0, childHeight, 0);
            MarginLayoutParams lp = (MarginLayoutParams) headerView.getLayoutParams();
            headerHeight = headerView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        if (footerView != null) {
            measureChildWithMargins(footerView, childWidth, 0, childHeight, 0);
            MarginLayoutParams lp = (MarginLayoutParams) footerView.getLayoutParams();
            footerHeight = footerView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutChildren();
    }

    private void layoutChildren() {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        int headerOffset = Math.max(offset, 0);
        int footerOffset = Math.max(-offset, 0);
        if (headerView != null) {
            MarginLayoutParams lp = (MarginLayoutParams) headerView.getLayoutParams();
            int headerTop;
            if (style == STYLE_BLEW) {
                headerTop = top + lp.topMargin;
            } else if (style == STYLE_SCALE) {
                headerTop = top + lp.topMargin - headerHeight / 2 + headerOffset / 2;
            } else {
                headerTop = top + lp.topMargin - headerHeight + headerOffset;
            }
            int headerLeft = left + lp.leftMargin;
            headerView.layout(headerLeft, headerTop, headerLeft + headerView.getMeasuredWidth(), headerTop + headerView.getMeasuredHeight());
        }
        if (targetView != null) {
            MarginLayoutParams lp = (MarginLayoutParams) targetView.getLayoutParams();
            int targetTop = top + lp.topMargin + (style == STYLE_ABOVE ? 0 : offset);
            int targetLeft = left + lp.leftMargin;
            targetView.layout(targetLeft, targetTop, targetLeft + targetView.getMeasuredWidth(), targetTop + targetView.getMeasuredHeight());
        }
        if (footerView != null) {
            MarginLayoutParams lp = (MarginLayoutParams) footerView.getLayoutParams();
            int footerBottom;
            if (style == STYLE_BLEW) {
                footerBottom = bottom - lp.bottomMargin;
            } else if (style == STYLE_SCALE) {
                footerBottom = bottom - lp.bottomMargin + footerHeight / 2 - footerOffset / 2;
            } else {
                footerBottom = bottom - lp.bottomMargin + footerHeight - footerOffset;
            }
            int footerLeft = left + lp.leftMargin;
            footerView.layout(footerLeft, footerBottom - footerView.getMeasuredHeight(), footerLeft + footerView.getMeasuredWidth(), footerBottom);
        }
    }

    /** ABOVE draws header and footer over the content; BLEW and SCALE draw them under it. */
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        if (style == STYLE_CLASSIC || targetView == null) {
            return i;
        }
        int targetIndex = indexOfChild(targetView);
        if (style == STYLE_ABOVE) {
            // content first, then the rest in order
            if (i == 0) {
                return targetIndex;
            }
            return i <= targetIndex ? i - 1 : i;
        }
        // content last
        if (i == childCount - 1) {
            return targetIndex;
        }
        return i < targetIndex ? i : i + 1;
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    // ----- touch -----

    private boolean canChildScrollUp() {
        return targetView != null && targetView.canScrollVertically(-1);
    }

    private boolean canChildScrollDown() {
        return targetView != null && targetView.canScrollVertically(1);
    }

    /** Starts a drag once the finger moved past the touch slop in a direction that is allowed. */
    private boolean tryStartDrag(float y) {
        if (dragging) {
            return true;
        }
        if (status != STATUS_DEFAULT || targetView == null) {
            return false;
        }
        float dy = y - downY;
        if (dy > touchSlop && refreshEnabled && headerView != null && !canChildScrollUp()) {
            status = STATUS_SWIPING_TO_REFRESH;
            prepare(headerView);
        } else if (dy < -touchSlop && loadMoreEnabled && footerView != null && !canChildScrollDown()) {
            status = STATUS_SWIPING_TO_LOAD_MORE;
            prepare(footerView);
        } else {
            return false;
        }
        cancelScroll();
        dragging = true;
        lastY = y;
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                return tryStartDrag(ev.getY());
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return false;
            default:
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (tryStartDrag(ev.getY())) {
                    float y = ev.getY();
                    dragBy((y - lastY) * dragRatio);
                    lastY = y;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void dragBy(float dy) {
        if (status == STATUS_SWIPING_TO_REFRESH || status == STATUS_RELEASE_TO_REFRESH) {
            setOffset(Math.max(0, Math.round(offset + dy)));
            status = offset >= refreshTriggerOffset() ? STATUS_RELEASE_TO_REFRESH : STATUS_SWIPING_TO_REFRESH;
            moved(headerView, false, false);
        } else if (status == STATUS_SWIPING_TO_LOAD_MORE || status == STATUS_RELEASE_TO_LOAD_MORE) {
            setOffset(Math.min(0, Math.round(offset + dy)));
            status = -offset >= loadMoreTriggerOffset() ? STATUS_RELEASE_TO_LOAD_MORE : STATUS_SWIPING_TO_LOAD_MORE;
            moved(footerView, false, false);
        }
    }

    private void release() {
        switch (status) {
            case STATUS_RELEASE_TO_REFRESH:
                released(headerView);
                scrollTo(refreshTriggerOffset(), headerView, false, new Runnable() {
                    @Override
                    public void run() {
                        startRefresh();
                    }
                });
                break;
            case STATUS_SWIPING_TO_REFRESH:
                released(headerView);
                scrollBack(headerView, false);
                break;
            case STATUS_RELEASE_TO_LOAD_MORE:
                released(footerView);
                scrollTo(-loadMoreTriggerOffset(), footerView, false, new Runnable() {
                    @Override
                    public void run() {
                        startLoadMore();
                    }
                });
                break;
            case STATUS_SWIPING_TO_LOAD_MORE:
                released(footerView);
                scrollBack(footerView, false);
                break;
            default:
                break;
        }
    }

    private void startRefresh() {
        status = STATUS_REFRESHING;
        if (headerView instanceof SwipeRefreshTrigger) {
            ((SwipeRefreshTrigger) headerView).onRefresh();
        }
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    private void startLoadMore() {
        status = STATUS_LOADING_MORE;
        if (footerView instanceof SwipeLoadMoreTrigger) {
            ((SwipeLoadMoreTrigger) footerView).onLoadMore();
        }
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }

    /**
     * Here the trigger distance is always the measured header height, or 1 when that is 0. The
     * library also lets it be set by attribute or setter, and this stub offers neither.
     */
    private int refreshTriggerOffset() {
        return headerHeight > 0 ? headerHeight : 1;
    }

    private int loadMoreTriggerOffset() {
        return footerHeight > 0 ? footerHeight : 1;
    }

    private void setOffset(int offset) {
        this.offset = offset;
        layoutChildren();
        invalidate();
    }

    private static void prepare(View trigger) {
        if (trigger instanceof SwipeTrigger) {
            trigger.setVisibility(VISIBLE);
            ((SwipeTrigger) trigger).onPrepare();
        }
    }

    private void moved(View trigger, boolean isComplete, boolean automatic) {
        if (trigger instanceof SwipeTrigger) {
            ((SwipeTrigger) trigger).onMove(offset, isComplete, automatic);
        }
    }

    private static void released(View trigger) {
        if (trigger instanceof SwipeTrigger) {
            ((SwipeTrigger) trigger).onRelease();
        }
    }

    private void scrollBack(final View trigger, final boolean isComplete) {
        scrollTo(0, trigger, isComplete, new Runnable() {
            @Override
            public void run() {
                status = STATUS_DEFAULT;
                if (trigger instanceof SwipeTrigger) {
                    ((SwipeTrigger) trigger).onReset();
                    trigger.setVisibility(GONE);
                }
            }
        });
    }

    private void cancelScroll() {
        if (scroller != null) {
            ValueAnimator running = scroller;
            scroller = null;
            running.removeAllListeners();
            running.cancel();
        }
    }

    /** Moves the content to {@code to}, telling {@code trigger}, then runs {@code end}. */
    private void scrollTo(int to, final View trigger, final boolean isComplete, final Runnable end) {
        cancelScroll();
        if (offset == to) {
            end.run();
            return;
        }
        final ValueAnimator animator = ValueAnimator.ofInt(offset, to);
        animator.setDuration(SCROLL_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
                moved(trigger, isComplete, true);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (scroller == animator) {
                    scroller = null;
                    end.run();
                }
            }
        });
        scroller = animator;
        animator.start();
    }

    // ----- public API -----

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public boolean isRefreshEnabled() {
        return refreshEnabled;
    }

    public void setRefreshEnabled(boolean enable) {
        this.refreshEnabled = enable;
    }

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    public void setLoadMoreEnabled(boolean enable) {
        this.loadMoreEnabled = enable;
    }

    public boolean isRefreshing() {
        return status == STATUS_REFRESHING;
    }

    public boolean isLoadingMore() {
        return status == STATUS_LOADING_MORE;
    }

    /**
     * true: shows the header and starts a refresh as if pulled (only from rest);
     * false: ends a running refresh, the header is told onComplete and the content returns.
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            if (status != STATUS_DEFAULT || !refreshEnabled || headerView == null) {
                return;
            }
            status = STATUS_SWIPING_TO_REFRESH;
            prepare(headerView);
            // before the first layout the header height is not known yet; scroll once it is
            post(new Runnable() {
                @Override
                public void run() {
                    if (status != STATUS_SWIPING_TO_REFRESH) {
                        return;
                    }
                    scrollTo(refreshTriggerOffset(), headerView, false, new Runnable() {
                        @Override
                        public void run() {
                            status = STATUS_RELEASE_TO_REFRESH;
                            startRefresh();
                        }
                    });
                }
            });
        } else if (status == STATUS_REFRESHING || status == STATUS_SWIPING_TO_REFRESH && !dragging) {
            cancelScroll();
            status = STATUS_REFRESH_RETURNING;
            if (headerView instanceof SwipeTrigger) {
                ((SwipeTrigger) headerView).onComplete();
            }
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (status == STATUS_REFRESH_RETURNING) {
                        scrollBack(headerView, true);
                    }
                }
            }, COMPLETE_DELAY);
        }
    }

    /** As setRefreshing, for the footer and load more. */
    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore) {
            if (status != STATUS_DEFAULT || !loadMoreEnabled || footerView == null) {
                return;
            }
            status = STATUS_SWIPING_TO_LOAD_MORE;
            prepare(footerView);
            post(new Runnable() {
                @Override
                public void run() {
                    if (status != STATUS_SWIPING_TO_LOAD_MORE) {
                        return;
                    }
                    scrollTo(-loadMoreTriggerOffset(), footerView, false, new Runnable() {
                        @Override
                        public void run() {
                            status = STATUS_RELEASE_TO_LOAD_MORE;
                            startLoadMore();
                        }
                    });
                }
            });
        } else if (status == STATUS_LOADING_MORE || status == STATUS_SWIPING_TO_LOAD_MORE && !dragging) {
            cancelScroll();
            status = STATUS_LOAD_MORE_RETURNING;
            if (footerView instanceof SwipeTrigger) {
                ((SwipeTrigger) footerView).onComplete();
            }
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (status == STATUS_LOAD_MORE_RETURNING) {
                        scrollBack(footerView, true);
                    }
                }
            }, COMPLETE_DELAY);
        }
    }

    /** 0 classic, 1 above, 2 blew (behind), 3 scale. */
    public void setSwipeStyle(int style) {
        this.style = style;
        requestLayout();
        invalidate();
    }

    /** Share of the finger's movement that moves the content (default 0.5). */
    public void setDragRatio(float dragRatio) {
        this.dragRatio = dragRatio;
    }
}
