package com.torrafen.moho.common;

import android.content.Context;
import android.widget.Toast;

import com.torrafen.moho.utils.NetworkErrorHandler;

/**
 * Shows a failed request to the user: without a message, as NetworkErrorHandler words the error;
 * with a message, that message.
 */
public class ErrorHandler extends NetworkErrorHandler {

    public static void handle(Context context, Throwable e) {
        e.printStackTrace();
        handleError(e);
    }

    public static void handle(Context context, Throwable e, String message) {
        e.printStackTrace();
        if (context == null) {
            handleError(e);
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
