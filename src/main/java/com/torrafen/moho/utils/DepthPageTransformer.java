/*
 * Tilts each ViewPager page about its bottom centre by an angle proportional to its scroll offset,
 * so the page swings like a card pivoting on its base. Pages within one page width of centre get
 * between -20 and +20 degrees, and pages further out are reset to no rotation. Every call is also
 * logged.
 */
package com.torrafen.moho.utils;

import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

public class DepthPageTransformer implements ViewPager.PageTransformer {

    /**
     * Used as degrees of rotation, not as a distance: position -1 gives -20, position 0.5 gives
     * 10.
     */
    private static final float MAX_TRANSLATION
            = 20.0f;

    /**
     * Shared across calls, so it only holds the angle computed for the most recent page.
     */
    private float translation;

    public DepthPageTransformer() {
    }

    @Override
    public void transformPage(View page, float position) {
        Log.e("TAG", page + " , " + position);

        // Resetting far-off pages to 0 means a page that was flung past the range keeps no
        // leftover tilt.
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            com.nineoldandroids.view.ViewHelper.setRotation(page, 0.0f);
        } else if (position <= 1) { // [-1,1]
            // Both branches compute the same thing. The sign of position alone decides the
            // direction, for example -0.25 gives -5 degrees about the bottom centre.
            if (position < 0) {
                translation = MAX_TRANSLATION * position;
                com.nineoldandroids.view.ViewHelper.setPivotX(page, page
                        .getMeasuredWidth() * 0.5f);
                com.nineoldandroids.view.ViewHelper.setPivotY(page, page
                        .getMeasuredHeight());
                com.nineoldandroids.view.ViewHelper.setRotation(page, translation);
            } else {
                translation = MAX_TRANSLATION * position;
                com.nineoldandroids.view.ViewHelper.setPivotX(page, page
                        .getMeasuredWidth() * 0.5f);
                com.nineoldandroids.view.ViewHelper.setPivotY(page, page
                        .getMeasuredHeight());
                com.nineoldandroids.view.ViewHelper.setRotation(page, translation);
            }
        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            com.nineoldandroids.view.ViewHelper.setRotation(page, 0.0f);
        }

    }
}
