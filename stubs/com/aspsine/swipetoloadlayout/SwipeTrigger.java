// Stand-in for SwipeToLoadLayout (com.aspsine:swipetoloadlayout), not served: what a header or
// footer view is told while the user swipes.
package com.aspsine.swipetoloadlayout;

public interface SwipeTrigger {
    /** A swipe starts from rest. */
    void onPrepare();

    /**
     * The content moved; {@code y} is its offset (positive under a pulled header, negative above a
     * pulled footer). {@code isComplete} is true while it returns after a finished refresh or
     * load, {@code automatic} while it moves without the finger.
     */
    void onMove(int y, boolean isComplete, boolean automatic);

    /** The finger let go. */
    void onRelease();

    /** The refresh or load finished. */
    void onComplete();

    /** Back at rest. */
    void onReset();
}
