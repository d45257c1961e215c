/*
 * A CoordinatorLayout behavior that hides a FloatingActionButton while content scrolls forward and
 * shows it again when content scrolls back. onStartNestedScroll accepts vertical scrolls, and
 * onNestedScroll reads the consumed vertical distance to call animateOut or animateIn. The hidden
 * field is shared between the scroll handler and the animation listeners, so a hide already in
 * progress is not restarted. Newer platforms use ViewCompat property animations; older ones load
 * view animations from resources.
 */
package com.torrafen.moho.v3.wedgit;

import android.content.Context;
import android.os.Build;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import com.torrafen.moho.R;

public class ScrollAwareFABBehavior extends FloatingActionButton.Behavior {
    private static final Interpolator INTERPOLATOR = new android.support.v4.view.animation.FastOutSlowInInterpolator();

    /**
     * True only while the hide animation runs; the listeners set it on start and clear it on end
     * or cancel.
     */
    private boolean hidden = false;

    /**
     * This two-argument signature lets the behavior be named in a layout file; the attributes are
     * not read.
     */
    public ScrollAwareFABBehavior(Context context, AttributeSet attrs) {
        super();
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child,
                                       View directTargetChild, View target, int nestedScrollAxes) {
        // The value 2 is ViewCompat.SCROLL_AXIS_VERTICAL, so every vertical nested scroll is
        // tracked; other axes are left to the base class.
        return nestedScrollAxes == 2 || super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target,
                               int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);

        // A positive dyConsumed means the content moved toward its end, and the button hides if it
        // is shown and no hide is running. During a hide the view is still VISIBLE, so a reverse
        // scroll at that moment does not call animateIn.
        if (dyConsumed > 0 && !hidden && child.getVisibility() == View.VISIBLE) {
            animateOut(child);
        } else if (dyConsumed < 0 && child.getVisibility() != View.VISIBLE) {
            animateIn(child);
        }
    }

    // Shrinks and fades the button out, then hides it
    private void animateOut(final FloatingActionButton fab) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            ViewCompat.animate(fab).scaleX(0f).scaleY(0f).alpha(0f).setInterpolator(INTERPOLATOR).withLayer().setListener(new ViewPropertyAnimatorListener() {
                @Override
                public void onAnimationEnd(View view) {
                    // Visibility becomes GONE only at the end of the animation, which is what lets
                    // the next upward scroll pass the visibility check.
                    hidden = false;
                    view.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationStart(View view) {
                    hidden = true;
                }

                @Override
                public void onAnimationCancel(View view) {
                    // A cancelled hide leaves the button VISIBLE with hidden cleared, so a later
                    // downward scroll can start the hide again.
                    hidden = false;
                }
            }).start();
        } else {
            Animation anim = AnimationUtils.loadAnimation(fab.getContext(), R.anim.design_fab_out);
            anim.setInterpolator(INTERPOLATOR);
            // The fallback path fixes the duration at 200 ms and shares the interpolator used by
            // the property animation.
            anim.setDuration(200L);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    hidden = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    hidden = false;
                    fab.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            fab.startAnimation(anim);
        }
    }

    // Makes the button visible and grows and fades it in
    private void animateIn(FloatingActionButton fab) {
        // Setting VISIBLE first lets the button show during the grow animation and tells later
        // scroll events that it is no longer hidden.
        fab.setVisibility(View.VISIBLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Passing a null listener drops the listener that animateOut attached, so the end of
            // this animation does not run the hide callbacks.
            ViewCompat.animate(fab).scaleX(1f).scaleY(1f).alpha(1f).setInterpolator(INTERPOLATOR).withLayer().setListener((ViewPropertyAnimatorListener) null).start();
        } else {
            Animation anim = AnimationUtils.loadAnimation(fab.getContext(), R.anim.design_fab_in);
            anim.setDuration(200L);
            anim.setInterpolator(INTERPOLATOR);
            fab.startAnimation(anim);
        }
    }
}
