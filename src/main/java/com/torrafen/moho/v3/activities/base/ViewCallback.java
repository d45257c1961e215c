/*
 * Declares four callbacks: progress with an animate flag and maximum, fullscreen toggling, a
 * MultiSwipeRefreshLayout scroll-up check, and hiding controls.
 */
package com.torrafen.moho.v3.activities.base;

import com.torrafen.moho.v3.wedgit.MultiSwipeRefreshLayout;

public interface ViewCallback {
    void setProgress(boolean animate, int progress, int max);

    void setFullscreen(boolean fullscreen);

    void setDisplayMode(MultiSwipeRefreshLayout.CanChildScrollUpCallback canChildScrollUpCallback);

    void hideControls();
}
