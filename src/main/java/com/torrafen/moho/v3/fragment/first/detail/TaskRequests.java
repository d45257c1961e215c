/*
 * Sends three task requests with the app token. A like request reports its outcome to a
 * BooleanCallback, and a visit request and a share-log request discard their results and only
 * print their errors. Every request subscribes on the io scheduler and delivers on the main
 * thread, so callbacks may touch views. The package-private static methods are the targets of the
 * small action classes that the subscribe calls use.
 */
package com.torrafen.moho.v3.fragment.first.detail;

import com.torrafen.moho.api.ApiClient;
import com.torrafen.moho.base.App;
import com.torrafen.moho.data.pojo.ResultData;

public class TaskRequests {
    /**
     * The callback may be null; the request is still sent and its outcome dropped.
     */
    public static void requestStatus(final int utId, final BooleanCallback callback) {
        ApiClient.getService().likeUserTask(utId, App.getInstance().getToken())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        BooleanResultAction.create(callback),
                        BooleanErrorAction.create(callback)
                );
    }

    static void notifyStatus(BooleanCallback callback, ResultData result) {
        if (callback != null) {
            // Only code 1 counts as success; every other code reports false.
            if (result.code == 1) { //task is ok
                callback.onResult(true);
            } else {
                callback.onResult(false);
            }
        }
    }

    /**
     * A failure reports false, the same as a refused request, and the stack trace is printed even
     * when there is no callback.
     */
    static void notifyStatusError(BooleanCallback callback, Throwable e) {
        if (callback != null) {
            callback.onResult(false);
        }
        e.printStackTrace();
    }

    public static void requestTask(int utId) {
        ApiClient.getService().visitTask(utId, App.getInstance().getToken())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        DiscardTaskResultAction.getInstance(),
                        PrintTaskErrorAction.getInstance()
                );
    }

    public static void requestTaskByType(int utId) {
        // Logs a share of type "task" for utId.
        ApiClient.getService().addShareLog("task", utId, App.getInstance().getToken())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        DiscardSecondaryResultAction.getInstance(),
                        PrintSecondaryErrorAction.getInstance()
                );
    }

    static void ignoreResult(ResultData result) {
        // ignored
    }

    static void logError(Throwable e) {
        e.printStackTrace();
    }

    static void ignoreSecondaryResult(ResultData result) {
        // ignored
    }

    static void logSecondaryError(Throwable e) {
        e.printStackTrace();
    }

    public interface BooleanCallback {
        void onResult(boolean ok);
    }
}
