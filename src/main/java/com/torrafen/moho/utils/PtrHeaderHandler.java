/*
 * Sets up a pull-to-refresh frame with HeaderLoadingView as its header, registers it for UI
 * callbacks and sets the timings. The refresh and load-more callbacks do nothing.
 */
package com.torrafen.moho.utils;

import com.torrafen.moho.v3.wedgit.HeaderLoadingView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;

/**
 * Set ptr RefreshHeader
 * <p/>
 */

public class PtrHeaderHandler extends PtrDefaultHandler2 {

    /**
     * This value is static, so passing a style to the first constructor changes it for every
     * instance.
     */
    public static int headerStyle = 1;

    public <T extends PtrFrameLayout> PtrHeaderHandler(int headerStyle, T l) {
        PtrHeaderHandler.headerStyle = headerStyle;
        setupHeader(l);
    }

    public <T extends PtrFrameLayout> PtrHeaderHandler(T l) {
        setupHeader(l);
    }

    private <T extends PtrFrameLayout> void setupHeader(T l) {
        HeaderLoadingView header = new HeaderLoadingView(
                l.getContext());
        // Durations are in milliseconds: at least 500 ms of loading, 800 ms to close the header
        // and 500 ms to return.
        l.setLoadingMinTime(500);
        l.setDurationToCloseHeader(800);
        l.setDurationToBack(500);
        l.setHeaderView(header);
        // The header must also be added as a UI handler to receive pull and refresh progress.
        l.addPtrUIHandler(header);
        // Only the classic layout tracks a last-update time, so other frame types skip this step.
        if (l instanceof PtrClassicFrameLayout) {
            ((PtrClassicFrameLayout) l)
                    .setLastUpdateTimeRelateObject(header);
        }
    }


    @Override
    public void onLoadMoreBegin(PtrFrameLayout frame) {

    }

    @Override
    public void onRefreshBegin(final PtrFrameLayout frame) {

    }

}
