/*
 * Maps a network or parsing failure to a short Chinese toast message for the user.
 */
package com.torrafen.moho.utils;

import com.torrafen.moho.base.App;
import com.torrafen.moho.common.tools.ToastUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class NetworkErrorHandler {
    public static void handleError(Throwable e) {
        // Checked first, so while offline every error type shows the no-network message.
        if (!DeviceUtils.isNetworkAvailable(App.context)) {
            ToastUtils.showShortToast("没有网络");
        } else if (e instanceof UnknownHostException) {
            ToastUtils.showShortToast("网络异常");
        } else if (e instanceof com.google.gson.JsonSyntaxException) {
            ToastUtils.showShortToast("数据异常");
        } else if (e instanceof SocketTimeoutException) {
            ToastUtils.showShortToast("连接超时");
        }else if(e instanceof ConnectException){
            ToastUtils.showShortToast("连接服务器失败");
        } else {
            // Any other throwable gets the generic failure text.
            ToastUtils.showShortToast("操作失败");
        }
    }
}
