/*
 * Common base for the app's fragments, adding helpers for a toolbar debug menu, the soft keyboard,
 * fullscreen system UI flags, a loading dialog, error display and the cached user. showLoading and
 * showNonCancelableLoading both dismiss any current dialog before creating a new one. onDestroy
 * dismisses the dialog and unsubscribes subscription, so subclasses only need to assign the field.
 * The keyboard helpers fetch the input service lazily from the attached context.
 */
package com.torrafen.moho.v3.fragment.base;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.torrafen.moho.R;
import com.torrafen.moho.base.App;
import com.torrafen.moho.common.ErrorHandler;
import com.torrafen.moho.data.pojo.User;
import com.torrafen.moho.v3.view.LoadingDialog;

import me.yokeyword.fragmentation.SupportFragment;

import rx.Subscription;

/**
 * Shared fragment base holding at most one loading dialog and one RxJava subscription per
 * instance; the subscription is released in onDestroy().
 */
public class BaseFragment extends SupportFragment {
    private static final String HIERARCHY_TAG = "Fragmentation";
    protected LoadingDialog loadingDialog;
    protected Subscription subscription;
    private InputMethodManager inputMethodManager;

    protected void setupMenu(Toolbar toolbar) {
        toolbar.inflateMenu(R.menu.hierarchy);
        // Every menu click returns true as handled. Only action_hierarchy does anything: it shows
        // the fragment stack view and logs it under HIERARCHY_TAG.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_hierarchy:
                        _mActivity.showFragmentStackHierarchyView();
                        _mActivity.logFragmentStackHierarchy(HIERARCHY_TAG);
                        break;
                }
                return true;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissLoading();
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // Nulled even when it was already unsubscribed, so a later assignment starts from an empty
        // field.
        subscription = null;
    }

    public void hideKeyboard(View view) {
        if (getInputMethodManager() != null) {
            getInputMethodManager().hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    public InputMethodManager getInputMethodManager() {
        // Fetched once and cached; the first call needs getContext() to be non-null, that is, the
        // fragment must be attached.
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        return inputMethodManager;
    }


    public void setFullscreenUi() {
        // setSystemUiVisibility replaces the whole flag set, so calling one of these two methods
        // drops the light status bar flag set by the other. Below API 23 nothing changes.
        if (Build.VERSION.SDK_INT >= 23) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    public void setFullscreenLightStatusUi() {
        if (Build.VERSION.SDK_INT >= 23) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    public void showLoading(String message) {
        dismissLoading();
        // A null or empty message becomes "" so the dialog always gets a non-null string.
        loadingDialog = new LoadingDialog(getContext(), TextUtils.isEmpty(message) ? "" : message);
        loadingDialog.setCancelable(true);
        loadingDialog.show();
    }

    public void showNonCancelableLoading(String message) {
        dismissLoading();
        loadingDialog = new LoadingDialog(getContext(), TextUtils.isEmpty(message) ? "" : message);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public void showError(Throwable e) {
        ErrorHandler.handle(getContext(), e);
    }

    public void showErrorMessage(Throwable e, String error) {
        ErrorHandler.handle(getContext(), e, error);
    }

    public User getUser() {
        // The cast throws ClassCastException if the cache holds any type other than User.
        return (User) App.getInstance().getUserCache().get();
    }
}
