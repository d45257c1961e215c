/*
 * Base for screens whose layout, given by getLayoutId, must hold an AppBarLayout and a Toolbar
 * with the expected ids, or onCreate throws IllegalStateException. The toolbar becomes the support
 * action bar, a tap on it reaches onNavigationClicked through ToolbarClickListener, and the home
 * item runs onBackPressed when isHomeAsUpEnabled returns true.
 */
package com.torrafen.moho.v3.activities.base;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.torrafen.moho.R;

public abstract class ToolbarActivity extends BaseActivity {

    protected Toolbar toolbar;
    protected AppBarLayout appBarLayout;
    protected boolean toolbarHidden = false;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar == null || appBarLayout == null) {
            throw new IllegalStateException("The subclass of ToolbarActivity must contain a toolbar.");
        }

        toolbar.setOnClickListener(ToolbarClickListener.of(this));
        setSupportActionBar(toolbar);

        if (isHomeAsUpEnabled()) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null)
                actionBar.setDisplayHomeAsUpEnabled(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Elevation exists only from Lollipop onward, and setElevation takes the value in
            // pixels.
            appBarLayout.setElevation(10.6f);
        }
    }

    void handleToolbarClick(View view) {
        onNavigationClicked();
    }

    protected abstract int getLayoutId();

    public boolean isHomeAsUpEnabled() {
        return false;
    }

    public void onNavigationClicked() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow, shown only when isHomeAsUpEnabled returns true.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void setToolbarAlpha(float alpha) {
        appBarLayout.setAlpha(alpha);
    }

    protected void toggleToolbar() {
        // Height is read at call time: a 168-pixel bar slides to translationY -168 when hiding and
        // back to 0 when showing; toolbarHidden flips at once, so a second call mid-animation
        // reverses it.
        appBarLayout.animate()
                .translationY(toolbarHidden ? 0 : -appBarLayout.getHeight())
                .setInterpolator(new DecelerateInterpolator(2))
                .start();
        toolbarHidden = !toolbarHidden;
    }
}
