package com.torrafen.moho.utils;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.h;

/**
 * Holds the label given at construction and counts calls to a(PtrFrameLayout).
 */
public class RefreshCountHandler implements h {

    private String label;
    private int refreshCount = 0;

    public RefreshCountHandler(String label) {
        this.label = label;
    }

    @Override
    public void a(PtrFrameLayout frame) {
        // Never reset; the count lasts as long as this handler.
        ++refreshCount;
    }

    @Override
    public void b(final PtrFrameLayout frame) {
        String label = this.label;
    }

    @Override
    public void c(PtrFrameLayout frame) {

    }

    @Override
    public void a(PtrFrameLayout frame, boolean isHeader) {

    }

    @Override
    public void a(final PtrFrameLayout frame, boolean isHeader, byte mode,
                  in.srain.cube.views.ptr.b.a_2 ptrIndicator) {

    }
}
