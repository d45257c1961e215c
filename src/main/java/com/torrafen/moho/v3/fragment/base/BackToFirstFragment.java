/*
 * Base for fragments that load their data once, the first time they are not hidden, and that
 * handle the back key in a fixed order. First it pops a child fragment; failing that, a
 * FirstFragment exits on a quick second press; any other fragment asks the host to return to the
 * first screen. The host must implement OnBackToFirstListener, which onAttach checks and onDetach
 * clears. loaded and savedState let onActivityCreated and onHiddenChanged share a single loadData
 * call.
 */
package com.torrafen.moho.v3.fragment.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.torrafen.moho.R;
import com.torrafen.moho.v3.fragment.first.FirstFragment;

public abstract class BackToFirstFragment extends BaseFragment {
    private static final long EXIT_INTERVAL_MS = 2000;
    protected OnBackToFirstListener backToFirstListener;
    private boolean loaded = false;
    private Bundle savedState;
    /**
     * Starts at 0, so the first press always falls far outside the window and only shows the
     * toast.
     */
    private long lastBackPressTime = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails with a RuntimeException so that onBackPressedSupport never meets a host without
        // the callback.
        if (!(context instanceof OnBackToFirstListener)) {
            throw new RuntimeException(context.toString()
                    + " must implement OnBackToFirstListener");
        }
        backToFirstListener = (OnBackToFirstListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared in onDetach(); onBackPressedSupport calls onBackToFirst only in fragments that are not FirstFragment and
        // expects the listener to be set.
        backToFirstListener = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState == null) {
            if (!isHidden()) {
                loaded = true;
                loadData(null);
            }
        } else if (!isSupportHidden()) {
            loaded = true;
            loadData(savedInstanceState);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!loaded && !hidden) {
            loaded = true;
            loadData(savedState);
        }
    }

    /**
     * Loads the fragment's data; called once per instance.
     *
     * @param savedInstanceState bundle
     */
    protected abstract void loadData(@Nullable Bundle savedInstanceState);

    @Override
    public boolean onBackPressedSupport() {
        // More than one child entry means a nested fragment can be popped; with one entry or none,
        // the press is handled at this level.
        if (getChildFragmentManager().getBackStackEntryCount() > 1) {
            popChild();
        } else {
            if (this instanceof FirstFragment) {
                // A second press within EXIT_INTERVAL_MS closes the activity
                if (System.currentTimeMillis() - lastBackPressTime < EXIT_INTERVAL_MS) {
                    _mActivity.finish();
                } else {
                    // Example: a press at time T shows the toast and stores T. A press at T+1500
                    // finishes the activity, while one at T+2500 shows the toast again and
                    // restarts the window.
                    lastBackPressTime = System.currentTimeMillis();
                    Toast.makeText(_mActivity, R.string.more_click_to_exit, Toast.LENGTH_SHORT).show();
                }
            } else {
                backToFirstListener.onBackToFirst();
            }
        }
        // Always true, so the press counts as consumed in every branch.
        return true;
    }

    public interface OnBackToFirstListener {
        void onBackToFirst();
    }
}
