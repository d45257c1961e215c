package com.torrafen.moho.common.tools;

import android.widget.Toast;

import com.torrafen.moho.base.App;

/**
 * Make a toast.
 */
public class ToastUtils {
    /**
     * ToastUtils 短Toast
     * @param msg 消息
     */
    public static void showShortToast(String msg) {
        // Uses the application context, so no Activity is needed, but the call must run on a
        // thread that has a Looper.
        Toast.makeText(App.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
    /**
     * ToastUtils 长Toast
     * @param msg 消息
     */
    public static void showLongToast(String msg) {
        Toast.makeText(App.getContext(), msg, Toast.LENGTH_LONG).show();
    }
}
