/*
 * Base for screens with a shared title bar: onCreate inflates base_ex_activity, binds the bar's
 * left, centre and right TextViews and the content FrameLayout, then inflates the subclass layout
 * from getLayoutId into that frame. The left title view is wired through BaseTitleClickListener to
 * onBackClicked, so tapping it runs onBackPressed. Subclasses change the bar text with setTitle or
 * setTitles, which skip null or empty strings.
 */
package com.torrafen.moho.v3.activities.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrafen.moho.R;
import com.torrafen.moho.utils.StatusBarUtils;

public abstract class BaseTitleActivity extends BaseActivity {
    protected Context context;

    protected RelativeLayout titleBarContainer;

    protected TextView     titleRight;
    protected TextView     titleCenter;
    protected TextView     titleLeft;

    protected View backgroundView;
    protected FrameLayout  contentLayout;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_ex_activity);
        // context must be set before initViews, which passes it to the status-bar padding helper.
        context = this;
        // Views are bound first, the subclass layout then goes into contentLayout, and listeners
        // come last because they need titleLeft.
        initViews();
        showEmpty();
        initListeners();
    }

    void onBackClicked(View view) {
         onBackPressed();
    }

    private void initListeners() {
        titleLeft.setOnClickListener(BaseTitleClickListener.of(this));
    }

    private void initViews() {
        backgroundView = findViewById(R.id.v_bg);
        titleBarContainer = (RelativeLayout) findViewById(R.id.title_bar_container);
        titleRight        = (TextView) findViewById(R.id.title_right);
        titleCenter       = (TextView) findViewById(R.id.title_center);
        titleLeft         = ((TextView) findViewById(R.id.title_left));
        contentLayout     = ((FrameLayout) findViewById(R.id.content_layout));
        StatusBarUtils.applyStatusBarPadding(context,titleBarContainer);
    }

    private void showEmpty() {
        // A getLayoutId of 0 leaves the content frame empty; otherwise the layout is inflated with
        // no parent and sized to fill the frame.
        int layoutId = getLayoutId();
        if (0 != layoutId) {
            contentLayout.addView(getLayoutInflater().inflate(layoutId, null),
                                  new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * As a String overload, a call with a String lands here and changes titleCenter, not the
     * window title; null or empty keeps the current text.
     */
    protected final void setTitle( String title) {
        if (!TextUtils.isEmpty(title)) {
            titleCenter.setText(title);
        }
    }


    protected final void setTitles(String strLeft, String strCenter) {
        if (!TextUtils.isEmpty(strLeft)) {
            titleLeft.setText(strLeft);
        }

        if (!TextUtils.isEmpty(strCenter)) {
            titleCenter.setText(strCenter);
        }


    }

    /**
     * Layout resource placed inside contentLayout; return 0 for none.
     */
    protected abstract int getLayoutId();

}
