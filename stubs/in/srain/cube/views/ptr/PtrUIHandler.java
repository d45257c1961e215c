// Stand-in for the load-more fork of ultra-ptr (in.srain.cube:ultra-ptr), not served: this file
// REPLACES the served 1.0.11 PtrUIHandler. The fork tells handlers which side finished
// (onUIRefreshComplete(frame, isHeader)); the served headers (PtrClassicDefaultHeader ...) still
// implement the one-argument form, so both are default methods and the two-argument one forwards
// to the one-argument one unless a handler overrides it.
package in.srain.cube.views.ptr;

import in.srain.cube.views.ptr.indicator.PtrIndicator;

public interface PtrUIHandler {

    /** The content is back at its start position. */
    void onUIReset(PtrFrameLayout frame);

    /** The content is about to leave its start position. */
    void onUIRefreshPrepare(PtrFrameLayout frame);

    /** Refreshing (or loading more) starts. */
    void onUIRefreshBegin(PtrFrameLayout frame);

    /** Refreshing (isHeader) or loading more (!isHeader) finished. */
    default void onUIRefreshComplete(PtrFrameLayout frame, boolean isHeader) {
        onUIRefreshComplete(frame);
    }

    /** The served 1.0.11 form of {@link #onUIRefreshComplete(PtrFrameLayout, boolean)}. */
    default void onUIRefreshComplete(PtrFrameLayout frame) {
    }

    void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator);
}
