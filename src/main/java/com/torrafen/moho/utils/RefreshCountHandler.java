/*
 * Implements the pull-to-refresh UI callbacks but acts only on resets, adding one to a counter
 * each time. The other callbacks have no effect, and nothing in this class exposes the count.
 */
package com.torrafen.moho.utils;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;

/**
 * Holds the label given at construction and counts calls to onUIReset(PtrFrameLayout).
 */
public class RefreshCountHandler implements PtrUIHandler {

    private String label;
    /**
     * Starts at 0 and rises by one per reset.
     */
    private int refreshCount = 0;

    public RefreshCountHandler(String label) {
        this.label = label;
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        ++refreshCount;
    }

    @Override
    public void onUIRefreshPrepare(final PtrFrameLayout frame) {
        String label = this.label;
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {

    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame, boolean isHeader) {

    }

    @Override
    public void onUIPositionChange(final PtrFrameLayout frame, boolean isHeader, byte mode,
                  in.srain.cube.views.ptr.indicator.PtrIndicator ptrIndicator) {

    }
}
