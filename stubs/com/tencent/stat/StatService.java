// Stand-in for Tencent MTA statistics (com.tencent.stat.StatService), not served: the statistics
// service is not rebuilt; every call only logs.
package com.tencent.stat;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public class StatService {

    private static final String TAG = "StatService";

    private StatService() {
    }

    public static void trackCustomEvent(Context context, String eventId, String... args) {
        Log.d(TAG, "trackCustomEvent " + eventId + " " + Arrays.toString(args));
    }

    public static void onResume(Context context) {
        Log.d(TAG, "onResume " + name(context));
    }

    public static void onPause(Context context) {
        Log.d(TAG, "onPause " + name(context));
    }

    private static String name(Context context) {
        return context == null ? "null" : context.getClass().getSimpleName();
    }
}
