// Stand-in for the load-more fork of ultra-ptr (in.srain.cube:ultra-ptr), not served in 1.0.11:
// the classic footer (progress + text) shown under the content while pulling up to load more.
// Built in code; its texts are the app's cube_ptr_* strings when they exist, else plain English.
package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * Footer row built in code: a small spinner, hidden until loading, next to one text line. It
 * changes only on callbacks where the frame's footer side is active, except onUIReset. Each text
 * is looked up by resource name in the app's package, with English text when that name is not
 * defined.
 */
public class PtrClassicDefaultFooter extends LinearLayout implements PtrUIHandler {
    private final ProgressBar progressBar;
    private final TextView titleView;

    public PtrClassicDefaultFooter(Context context) {
        this(context, null);
    }

    public PtrClassicDefaultFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        setPadding(0, pad, 0, pad);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setVisibility(GONE);
        addView(progressBar);
        titleView = new TextView(context);
        titleView.setPadding(pad / 2, 0, 0, 0);
        addView(titleView);
        titleView.setText(text("cube_ptr_pull_up_to_load", "Pull up to load more"));
    }

    private String text(String name, String fallback) {
        int id = getResources().getIdentifier(name, "string", getContext().getPackageName());
        return id == 0 ? fallback : getResources().getString(id);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        progressBar.setVisibility(GONE);
        titleView.setText(text("cube_ptr_pull_up_to_load", "Pull up to load more"));
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        if (frame.isFooterSide()) {
            progressBar.setVisibility(GONE);
            titleView.setText(text("cube_ptr_pull_up_to_load", "Pull up to load more"));
        }
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        if (frame.isFooterSide()) {
            progressBar.setVisibility(VISIBLE);
            titleView.setText(text("cube_ptr_loading", "Loading..."));
        }
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame, boolean isHeader) {
        if (!isHeader) {
            progressBar.setVisibility(GONE);
            titleView.setText(text("cube_ptr_load_complete", "Load complete"));
        }
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        if (!frame.isFooterSide() || !isUnderTouch || status != PtrFrameLayout.PTR_STATUS_PREPARE) {
            return;
        }
        boolean over = ptrIndicator.getCurrentPosY() >= ptrIndicator.getOffsetToRefresh();
        titleView.setText(over ? text("cube_ptr_release_to_load", "Release to load")
                : text("cube_ptr_pull_up_to_load", "Pull up to load more"));
        titleView.setVisibility(View.VISIBLE);
    }
}
