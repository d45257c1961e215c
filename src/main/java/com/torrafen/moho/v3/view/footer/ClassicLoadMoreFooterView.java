/*
 * Pull-up footer for the swipe-to-load layout that swaps its text, spinner and success icon as the
 * layout reports the drag, load and finish stages. The child views are looked up once after
 * inflation, so the layout must contain these ids before any stage callback runs. The distance
 * that triggers loading is the classic footer height dimension, read once at construction.
 */
package com.torrafen.moho.v3.view.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeLoadMoreFooterLayout;
import com.torrafen.moho.R;

/**
 * 普通的加载更多写在这里
 */
public class ClassicLoadMoreFooterView extends SwipeLoadMoreFooterLayout {
    private int footerHeight;
    private TextView loadMoreText;
    private ImageView successIcon;
    private ProgressBar progressBar;

    public ClassicLoadMoreFooterView(Context context) {
        this(context, null);
    }

    public ClassicLoadMoreFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassicLoadMoreFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        footerHeight = getResources().getDimensionPixelOffset(R.dimen.load_more_footer_height_classic);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        loadMoreText = (TextView) findViewById(R.id.tvLoadMore);
        successIcon = (ImageView) findViewById(R.id.ivSuccess);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
    }

    @Override
    public void onPrepare() {
        successIcon.setVisibility(GONE);
    }

    @Override
    public void onMove(int yScrolled, boolean triggerView, boolean loadMoreEnabled) {
        // The label and icons change only while this footer is not the view that triggered
        // loading.
        if (!triggerView) {
            successIcon.setVisibility(GONE);
            progressBar.setVisibility(GONE);
            // Upward drags arrive as negative offsets, so the sign is flipped. With a 60px footer,
            // a yScrolled of -70 shows the release prompt and -40 shows the pull prompt.
            if (-yScrolled >= footerHeight) {
                loadMoreText.setText(getContext().getString(R.string.swipe_release_to_load_more));
            } else {
                loadMoreText.setText(getContext().getString(R.string.swipe_to_load_more));
            }
        }
    }

    @Override
    public void onLoadMore() {
        loadMoreText.setText(getContext().getString(R.string.swipe_loading_more));
        progressBar.setVisibility(VISIBLE);
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onComplete() {
        // The spinner gives way to the success icon, which stays until the next prepare, reset or
        // non-trigger move hides it.
        progressBar.setVisibility(GONE);
        successIcon.setVisibility(VISIBLE);
    }

    @Override
    public void onReset() {
        successIcon.setVisibility(GONE);
    }
}
