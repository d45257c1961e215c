/*
 * Pads a top view by the status bar height on API 19 and above so that its content clears the
 * status bar. Below API 19, the top padding is reset to 0.
 */
package com.torrafen.moho.utils;

import android.content.Context;
import android.os.Build;
import android.view.View;

import com.torrafen.moho.R;
import com.torrafen.moho.common.tools.ScreenUtils;

public class StatusBarUtils {

    /**
     * All four padding sides are overwritten, so any existing left, right or bottom padding is
     * replaced with 0. On API 23 and above, the view also gets the white status bar color unless
     * NotchUtils reports a notch.
     */
    public static void applyStatusBarPadding(Context context, View topView) {
        if (Build.VERSION.SDK_INT >= 23) {
            topView.setPadding(0, ScreenUtils.getStatusBarHeight(context), 0, 0);
            if (!NotchUtils.hasNotch()) {
                topView.setBackgroundColor(context.getResources().getColor(R.color.system_status_bar_white));
            }
        } else if (Build.VERSION.SDK_INT >= 21) {
            topView.setPadding(0, ScreenUtils.getStatusBarHeight(context), 0, 0);
        } else if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 21) {
            topView.setPadding(0, ScreenUtils.getStatusBarHeight(context), 0, 0);
        } else {
            topView.setPadding(0, 0, 0, 0);
        }

    }

    /**
     * Applies the same padding as applyStatusBarPadding but never changes the background.
     */
    public static void applyTopPadding(Context context, View topView) {
        if (Build.VERSION.SDK_INT >= 23) {
            topView.setPadding(0, ScreenUtils.getStatusBarHeight(context), 0, 0);
        } else if (Build.VERSION.SDK_INT >= 21) {
            topView.setPadding(0, ScreenUtils.getStatusBarHeight(context), 0, 0);
        } else if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 21) {
            topView.setPadding(0, ScreenUtils.getStatusBarHeight(context), 0, 0);
        } else {
            topView.setPadding(0, 0, 0, 0);
        }

    }
}
