package com.torrafen.moho.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.torrafen.moho.common.tools.NetworkUtils;

/**
 * Device facts: display metrics of the screen and network availability.
 */
public class DeviceUtils {

    public static DisplayMetrics getDisplayMetrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    /** Same as NetworkUtils.isNetworkAvailable; a null context counts as available. */
    public static boolean isNetworkAvailable(Context context) {
        return context == null || NetworkUtils.isNetworkAvailable(context);
    }
}
