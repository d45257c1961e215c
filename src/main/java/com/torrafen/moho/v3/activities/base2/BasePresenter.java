/*
 * Gives presenters a shared Context, one RxJava Subscription slot and at most one LoadingDialog,
 * plus toast helpers for errors. Subclasses assign subscription and call showLoading or
 * showBlockingLoading before async work, then hideLoading when it ends. onDestroy tears all three
 * down in one place: it unsubscribes, dismisses the dialog and drops the context.
 */
package com.torrafen.moho.v3.activities.base2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.torrafen.moho.R;
import com.torrafen.moho.v3.view.LoadingDialog;

import rx.Subscription;

public class BasePresenter implements Lifecycle {

    protected Context context;
    /**
     * Only the latest subscription a subclass assigns is held here; onDestroy unsubscribes
     * whichever one it points to at that moment.
     */
    protected Subscription subscription;
    /**
     * Non-null only while a dialog is showing, because hideLoading sets it back to null, so
     * calling hideLoading twice is harmless.
     */
    protected LoadingDialog loadingDialog;

    @Override
    public void onDestroy() {
        // The isUnsubscribed check skips subscriptions that have already completed or been
        // cancelled.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription = null;
        // The dialog is dismissed before context is cleared, since it was built from that context.
        hideLoading();
        context = null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public Activity toActivity(Context context) {
        // The cast throws ClassCastException when the context is not an Activity.
        return (Activity) context;
    }

    public void showError(Throwable e) {
        e.printStackTrace();
        Toast.makeText(context, R.string.snap_load_fail, Toast.LENGTH_SHORT).show();
    }

    public void showErrorMessage(Throwable e, String message) {
        e.printStackTrace();
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }


    public void showLoading(String message) {
        // Dismissing any earlier dialog first keeps at most one on screen, so the field never
        // loses track of a visible dialog.
        hideLoading();
        // TextUtils.isEmpty is true for null as well, so a null message is passed on as an empty
        // string.
        loadingDialog = new LoadingDialog(context, TextUtils.isEmpty(message) ? "" : message);
        loadingDialog.setCancelable(true);
        loadingDialog.show();
    }

    public void showBlockingLoading(String message) {
        hideLoading();
        loadingDialog = new LoadingDialog(context, TextUtils.isEmpty(message) ? "" : message);
        // Apart from setCancelable(false), this is the same as showLoading.
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

}
