/*
 * AppBarLayout behavior that adjusts nested flings. onNestedPreScroll records the direction of the
 * last scroll, and onNestedFling uses that direction to flip the velocity and to hold the app bar
 * back until a RecyclerView is far enough down its list.
 */
package com.torrafen.moho.utils;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public final class FlingBehavior extends AppBarLayout.Behavior {
    /**
     * Adapter position that the first visible child must exceed before an upward fling is reported
     * as consumed.
     */
    private static final int FLING_THRESHOLD = 3;

    private boolean scrollingDown;

    public FlingBehavior() {
    }

    public FlingBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * velocityY and consumed are changed only locally, and the adjusted values are what the
     * superclass receives.
     */
    @Override public boolean onNestedFling(CoordinatorLayout coordinatorLayout,
                                              AppBarLayout layout, View target, float velocityX, float velocityY, boolean consumed) {
        // Flip the velocity when the fling runs against the last scroll direction
        final boolean toScreenUp = velocityY > 0 && !scrollingDown || velocityY < 0 && scrollingDown;
        if (toScreenUp){
            velocityY *= -1;
        }
        // After any flip, a negative velocity means a fling toward the top of the list.
        boolean trickle = target instanceof RecyclerView && velocityY < 0;
        if (trickle) {
            final RecyclerView list = (RecyclerView) target;
            // Only let the app bar follow the fling once the list is past its first items
            final boolean pushedAppBar = list.getChildAdapterPosition(list.getChildAt(0)) > FLING_THRESHOLD;
            // If the first visible child is at position 5, consumed becomes true; at position 2 it
            // becomes false.
            consumed = pushedAppBar;
        }
        return super.onNestedFling(coordinatorLayout, layout, target, velocityX, velocityY, consumed);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, abl, target, dx, dy, consumed);
        // This is set after the superclass call, so it only affects the next fling. A dy of 0
        // counts as not scrolling down.
        scrollingDown = dy > 0;
    }
}
