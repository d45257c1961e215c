/*
 * Picks one message for a failed request, puts it in the given text view and makes that view
 * visible.
 */
package com.torrafen.moho.utils;

import android.view.View;
import android.widget.TextView;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * Shows a failed request inside a text view, worded like NetworkErrorHandler's toasts.
 */
public class ErrorUtils {

    public static void showError(TextView textView, Throwable error) {
        String message;
        // Checked first, so an offline device shows the no-network text whatever the exception is;
        // DeviceUtils counts a null context as online.
        if (!DeviceUtils.isNetworkAvailable(textView.getContext())) {
            message = "没有网络";
        } else if (error instanceof UnknownHostException) {
            message = "网络异常";
        } else if (error instanceof SocketTimeoutException) {
            message = "连接超时";
        } else if (error instanceof ConnectException) {
            message = "连接服务器失败";
        } else {
            message = "操作失败";
        }
        textView.setText(message);
        textView.setVisibility(View.VISIBLE);
    }
}
