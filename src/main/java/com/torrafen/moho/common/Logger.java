package com.torrafen.moho.common;

import android.util.Log;

/**
 * Writes app messages to the Android log under one tag.
 */
public class Logger {

    private static final String TAG = "moho";

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
