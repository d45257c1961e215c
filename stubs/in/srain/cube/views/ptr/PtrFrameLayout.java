// Stand-in for the load-more fork of ultra-ptr (in.srain.cube:ultra-ptr), not served: this file
// REPLACES the served 1.0.11 PtrFrameLayout, which has no footer. It keeps the 1.0.11 members the
// served PtrClassicFrameLayout/PtrClassicDefaultHeader and the app use, and adds the fork's footer,
// Mode and load-more: pulling the content down past the header starts a refresh
// (PtrHandler.onRefreshBegin), pulling it up past the footer starts loading more
// (PtrHandler2.onLoadMoreBegin); refreshComplete() ends either. Children: content only, or header
// + content, or header + content + footer, or the ids named by the attrs ptr_header / ptr_content
// / ptr_footer. Attrs are looked up by name in the app's resources (ptr_mode: none 0, refresh 1,
// loadMore 2, both 3).
package in.srain.cube.views.ptr;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class PtrFrameLayout extends ViewGroup {
    public static final byte PTR_STATUS_INIT = 1;
    public static final byte PTR_STATUS_PREPARE = 2;
    public static final byte PTR_STATUS_LOADING = 3;
    public static final byte PTR_STATUS_COMPLETE = 4;

    /** Which pulls are allowed. */
    public enum Mode {
        NONE, REFRESH, LOAD_MORE, BOTH
    }

    protected View mContent;
    private View headerView;
    private View footerView;
    private int headerId;
    private int contentId;
    private int footerId;
    private int headerHeight;
    private int footerHeight;

    private Mode mode = Mode.BOTH;
    private PtrHandler ptrHandler;
    private final List<PtrUIHandler> uiHandlers = new ArrayList<>();
    private final PtrIndicator headerIndicator = new PtrIndicator();
    private final PtrIndicator footerIndicator = new PtrIndicator();

    private byte status = PTR_STATUS_INIT;
    /** Offset of the content: above 0 under the header, below 0 above the footer. */
    private int offset;
    private boolean footerSide;

    private float resistance = 1.7f;
    private int durationToBack = 200;
    private int durationToCloseHeader = 1000;
    private int loadingMinTime = 500;
    private boolean keepHeaderWhenRefresh = true;
    private boolean pullToRefresh = false;

    private final int touchSlop;
    private float downY;
    private float lastY;
    private boolean pressed;
    private boolean dragging;
    private long loadingStartTime;
    private ValueAnimator scroller;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerIndicator.setResistance(resistance);
        footerIndicator.setResistance(resistance);
        if (attrs != null) {
            headerId = readInt(attrs, "ptr_header", TypedValueKind.RESOURCE, 0);
            contentId = readInt(attrs, "ptr_content", TypedValueKind.RESOURCE, 0);
            footerId = readInt(attrs, "ptr_footer", TypedValueKind.RESOURCE, 0);
            int modeValue = readInt(attrs, "ptr_mode", TypedValueKind.INT, mode.ordinal());
            if (modeValue >= 0 && modeValue < Mode.values().length) {
                mode = Mode.values()[modeValue];
            }
            durationToCloseHeader = readInt(attrs, "ptr_duration_to_close_header", TypedValueKind.INT, durationToCloseHeader);
            durationToBack = readInt(attrs, "ptr_duration_to_back_refresh", TypedValueKind.INT, durationToBack);
            keepHeaderWhenRefresh = readInt(attrs, "ptr_keep_header_when_refresh", TypedValueKind.BOOLEAN, 1) != 0;
            pullToRefresh = readInt(attrs, "ptr_pull_to_fresh", TypedValueKind.BOOLEAN, 0) != 0;
        }
    }

    private enum TypedValueKind {RESOURCE, INT, BOOLEAN}

    /** Reads one attr of this app's resources by name; {@code def} when it is not declared or not set. */
    private int readInt(AttributeSet attrs, String name, TypedValueKind kind, int def) {
        int attrId = getResources().getIdentifier(name, "attr", getContext().getPackageName());
        if (attrId == 0) {
            return def;
        }
        TypedArray a = getContext().obtainStyledAttributes(attrs, new int[]{attrId});
        try {
            if (!a.hasValue(0)) {
                return def;
            }
            switch (kind) {
                case RESOURCE:
                    return a.getResourceId(0, def);
                case BOOLEAN:
                    return a.getBoolean(0, def != 0) ? 1 : 0;
                default:
                    return a.getInt(0, def);
            }
        } finally {
            a.recycle();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (headerId != 0 && headerView == null) {
            headerView = findViewById(headerId);
        }
        if (contentId != 0) {
            mContent = findViewById(contentId);
        }
        if (footerId != 0 && footerView == null) {
            footerView = findViewById(footerId);
        }
        List<View> others = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView && child != mContent) {
                others.add(child);
            }
        }
        if (mContent == null) {
            if (others.size() == 1) {
                mContent = others.get(0);
            } else if (others.size() == 2) {
                if (headerView == null) {
                    headerView = others.get(0);
                    mContent = others.get(1);
                } else {
                    mContent = others.get(0);
                    if (footerView == null) {
                        footerView = others.get(1);
                    }
                }
            } else if (others.size() >= 3) {
                if (headerView == null) {
                    headerView = others.get(0);
                }
                mContent = others.get(1);
                if (footerView == null) {
                    footerView = others.get(2);
                }
            }
        }
        // With no content child found, an empty View is added as content, where ultra-ptr's
        // PtrFrameLayout adds a TextView holding an error message.
        if (mContent == null) {
            mContent = new View(getContext());
            addView(mContent);
        }
        if (headerView != null) {
            headerView.bringToFront();
        }
        if (footerView != null) {
            footerView.bringToFront();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelScroll();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            measureChildWithMargins(headerView, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) headerView.getLayoutParams();
            headerHeight = headerView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            headerIndicator.setHeaderHeight(headerHeight);
        }
        if (footerView != null) {
            measureChildWithMargins(footerView, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) footerView.getLayoutParams();
            footerHeight = footerView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            footerIndicator.setHeaderHeight(footerHeight);
        }
        if (mContent != null) {
            MarginLayoutParams lp = (MarginLayoutParams) mContent.getLayoutParams();
            int w = getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - lp.leftMargin - lp.rightMargin;
            int h = getMeasuredHeight() - getPaddingTop() - getPaddingBottom() - lp.topMargin - lp.bottomMargin;
            mContent.measure(MeasureSpec.makeMeasureSpec(Math.max(0, w), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, h), MeasureSpec.EXACTLY));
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
        if (headerView != null) {
            MarginLayoutParams lp = (MarginLayoutParams) headerView.getLayoutParams();
            int hl = left + lp.leftMargin;
            int ht = top + lp.topMargin + offset - headerHeight;
            headerView.layout(hl, ht, hl + headerView.getMeasuredWidth(), ht + headerView.getMeasuredHeight());
        }
        if (mContent != null) {
            MarginLayoutParams lp = (MarginLayoutParams) mContent.getLayoutParams();
            int cl = left + lp.leftMargin;
            int ct = top + lp.topMargin + offset;
            mContent.layout(cl, ct, cl + mContent.getMeasuredWidth(), ct + mContent.getMeasuredHeight());
        }
        if (footerView != null) {
            MarginLayoutParams lp = (MarginLayoutParams) footerView.getLayoutParams();
            int fl = left + lp.leftMargin;
            int ft = bottom + lp.topMargin + offset;
            footerView.layout(fl, ft, fl + footerView.getMeasuredWidth(), ft + footerView.getMeasuredHeight());
        }
    }

    // ----- touch -----

    private boolean canPullHeader() {
        return (mode == Mode.REFRESH || mode == Mode.BOTH) && headerView != null && ptrHandler != null
                && ptrHandler.checkCanDoRefresh(this, mContent, headerView);
    }

    private boolean canPullFooter() {
        return (mode == Mode.LOAD_MORE || mode == Mode.BOTH) && footerView != null && ptrHandler instanceof PtrHandler2
                && ((PtrHandler2) ptrHandler).checkCanDoLoadMore(this, mContent, footerView);
    }

    public boolean dispatchTouchEventSupper(MotionEvent e) {
        return super.dispatchTouchEvent(e);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (!isEnabled() || mContent == null) {
            return super.dispatchTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = e.getY();
                pressed = true;
                dragging = false;
                indicator().onPressDown(e.getX(), e.getY());
                super.dispatchTouchEvent(e);
                return true;
            case MotionEvent.ACTION_MOVE: {
                float y = e.getY();
                float dy = y - lastY;
                lastY = y;
                if (!dragging && status == PTR_STATUS_INIT && offset == 0 && Math.abs(y - downY) > touchSlop) {
                    if (dy > 0 && canPullHeader()) {
                        footerSide = false;
                        dragging = true;
                    } else if (dy < 0 && canPullFooter()) {
                        footerSide = true;
                        dragging = true;
                    }
                    if (dragging) {
                        cancelScroll();
                        MotionEvent cancel = MotionEvent.obtain(e);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (dragging) {
                    int to = Math.round(offset + dy / resistance);
                    moveTo(footerSide ? Math.min(0, to) : Math.max(0, to));
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                indicator().onRelease();
                if (dragging) {
                    dragging = false;
                    onRelease();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    private PtrIndicator indicator() {
        return footerSide ? footerIndicator : headerIndicator;
    }

    private int sideHeight() {
        return footerSide ? footerHeight : headerHeight;
    }

    private void onRelease() {
        if (status == PTR_STATUS_PREPARE) {
            if (Math.abs(offset) >= indicator().getOffsetToRefresh() && sideHeight() > 0) {
                startLoading();
            } else {
                scrollTo(0, durationToBack, null);
            }
        } else if (status == PTR_STATUS_LOADING) {
            scrollTo(keepPosition(), durationToBack, null);
        }
    }

    private int keepPosition() {
        if (!keepHeaderWhenRefresh) {
            return 0;
        }
        return footerSide ? -footerHeight : headerHeight;
    }

    private void moveTo(int to) {
        if (to == offset) {
            resetIfBack();
            return;
        }
        boolean leftStart = offset == 0 && to != 0;
        offset = to;
        PtrIndicator indicator = indicator();
        indicator.setCurrentPos(Math.abs(to));
        if (leftStart && status == PTR_STATUS_INIT) {
            status = PTR_STATUS_PREPARE;
            for (PtrUIHandler h : new ArrayList<>(uiHandlers)) {
                h.onUIRefreshPrepare(this);
            }
        }
        layoutChildren();
        invalidate();
        for (PtrUIHandler h : new ArrayList<>(uiHandlers)) {
            h.onUIPositionChange(this, pressed, status, indicator);
        }
        if (pullToRefresh && pressed && status == PTR_STATUS_PREPARE && Math.abs(offset) >= indicator.getOffsetToRefresh()) {
            startLoading();
        }
        resetIfBack();
    }

    private void resetIfBack() {
        if (offset == 0 && !pressed && (status == PTR_STATUS_COMPLETE || status == PTR_STATUS_PREPARE && scroller == null)) {
            reset();
        }
    }

    /** True while the footer side moves or loads (package use: the classic footer). */
    boolean isFooterSide() {
        return footerSide;
    }

    private void reset() {
        status = PTR_STATUS_INIT;
        for (PtrUIHandler h : new ArrayList<>(uiHandlers)) {
            h.onUIReset(this);
        }
    }

    private void startLoading() {
        status = PTR_STATUS_LOADING;
        loadingStartTime = SystemClock.uptimeMillis();
        for (PtrUIHandler h : new ArrayList<>(uiHandlers)) {
            h.onUIRefreshBegin(this);
        }
        if (!pressed) {
            scrollTo(keepPosition(), durationToBack, null);
        }
        if (ptrHandler != null) {
            if (footerSide) {
                if (ptrHandler instanceof PtrHandler2) {
                    ((PtrHandler2) ptrHandler).onLoadMoreBegin(this);
                }
            } else {
                ptrHandler.onRefreshBegin(this);
            }
        }
    }

    private void cancelScroll() {
        if (scroller != null) {
            ValueAnimator running = scroller;
            scroller = null;
            running.removeAllListeners();
            running.cancel();
        }
    }

    private void scrollTo(int to, int duration, final Runnable end) {
        cancelScroll();
        if (to == offset || duration <= 0) {
            moveTo(to);
            if (end != null) {
                end.run();
            }
            return;
        }
        final ValueAnimator animator = ValueAnimator.ofInt(offset, to);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (scroller == animator) {
                    scroller = null;
                    if (end != null) {
                        end.run();
                    }
                    resetIfBack();
                }
            }
        });
        scroller = animator;
        animator.start();
    }

    // ----- public API -----

    public boolean isRefreshing() {
        return status == PTR_STATUS_LOADING;
    }

    /** Ends a refresh or a load-more; the loading view stays at least the loading min time. */
    public final void refreshComplete() {
        if (status == PTR_STATUS_LOADING) {
            long delay = loadingMinTime - (SystemClock.uptimeMillis() - loadingStartTime);
            if (delay <= 0) {
                performRefreshComplete();
            } else {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (status == PTR_STATUS_LOADING) {
                            performRefreshComplete();
                        }
                    }
                }, delay);
            }
        } else if (status == PTR_STATUS_PREPARE && !pressed) {
            scrollTo(0, durationToBack, null);
        }
    }

    private void performRefreshComplete() {
        status = PTR_STATUS_COMPLETE;
        for (PtrUIHandler h : new ArrayList<>(uiHandlers)) {
            h.onUIRefreshComplete(this, !footerSide);
        }
        if (!pressed) {
            if (offset == 0) {
                reset();
            } else {
                scrollTo(0, durationToCloseHeader, null);
            }
        }
    }

    public void autoRefresh() {
        autoRefresh(true);
    }

    /** Shows the header and starts a refresh; with atOnce the refresh begins before the header is in place. */
    public void autoRefresh(final boolean atOnce) {
        if (status != PTR_STATUS_INIT || headerView == null || mode == Mode.NONE || mode == Mode.LOAD_MORE) {
            return;
        }
        footerSide = false;
        status = PTR_STATUS_PREPARE;
        for (PtrUIHandler h : new ArrayList<>(uiHandlers)) {
            h.onUIRefreshPrepare(this);
        }
        if (atOnce) {
            startLoading();
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    if (status != PTR_STATUS_PREPARE) {
                        return;
                    }
                    scrollTo(headerIndicator.getOffsetToRefresh(), durationToBack, new Runnable() {
                        @Override
                        public void run() {
                            if (status == PTR_STATUS_PREPARE) {
                                startLoading();
                            }
                        }
                    });
                }
            });
        }
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        this.ptrHandler = ptrHandler;
    }

    public void addPtrUIHandler(PtrUIHandler handler) {
        if (handler != null && !uiHandlers.contains(handler)) {
            uiHandlers.add(handler);
        }
    }

    public void removePtrUIHandler(PtrUIHandler handler) {
        uiHandlers.remove(handler);
    }

    public View getContentView() {
        return mContent;
    }

    public View getHeaderView() {
        return headerView;
    }

    public void setHeaderView(View header) {
        headerView = replaceChild(headerView, header);
    }

    public View getFooterView() {
        return footerView;
    }

    public void setFooterView(View footer) {
        footerView = replaceChild(footerView, footer);
    }

    private View replaceChild(View old, View view) {
        if (old != null && old != view) {
            removeView(old);
        }
        if (view != null && view.getParent() != this) {
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            addView(view);
        }
        return view;
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public int getHeaderHeight() {
        return headerHeight;
    }

    public int getOffsetToRefresh() {
        return headerIndicator.getOffsetToRefresh();
    }

    public float getResistance() {
        return resistance;
    }

    public void setResistance(float resistance) {
        this.resistance = resistance;
        headerIndicator.setResistance(resistance);
        footerIndicator.setResistance(resistance);
    }

    public void setRatioOfHeaderHeightToRefresh(float ratio) {
        headerIndicator.setRatioOfHeaderHeightToRefresh(ratio);
        footerIndicator.setRatioOfHeaderHeightToRefresh(ratio);
    }

    public void setLoadingMinTime(int time) {
        this.loadingMinTime = time;
    }

    /** Time to move back to the start, or to the loading position, after release. */
    public void setDurationToBack(int duration) {
        this.durationToBack = duration;
    }

    public float getDurationToClose() {
        return durationToBack;
    }

    public void setDurationToClose(int duration) {
        this.durationToBack = duration;
    }

    public long getDurationToCloseHeader() {
        return durationToCloseHeader;
    }

    /** Time to close the header or footer after refreshComplete. */
    public void setDurationToCloseHeader(int duration) {
        this.durationToCloseHeader = duration;
    }

    public boolean isKeepHeaderWhenRefresh() {
        return keepHeaderWhenRefresh;
    }

    public void setKeepHeaderWhenRefresh(boolean keepOrNot) {
        this.keepHeaderWhenRefresh = keepOrNot;
    }

    public boolean isPullToRefresh() {
        return pullToRefresh;
    }

    public void setPullToRefresh(boolean pullToRefresh) {
        this.pullToRefresh = pullToRefresh;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }
}
