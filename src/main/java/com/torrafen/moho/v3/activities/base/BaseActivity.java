/*
 * Common base for the app's RxAppCompatActivity screens. onCreate sets a transparent status bar,
 * fetches the AppCache and AppSettings singletons and registers the activity with
 * MHActivityManagerUtil, and finish and onDestroy remove it again. Subscriptions go into a lazily
 * created CompositeSubscription that onDestroy clears and unsubscribes. At most one LoadingDialog
 * is held, since each show dismisses the previous one, and on ACTION_DOWN dispatchTouchEvent hides
 * the soft keyboard when the touch lands outside the focused EditText.
 */
package com.torrafen.moho.v3.activities.base;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.tencent.stat.StatService;
import com.torrafen.moho.R;
import com.torrafen.moho.common.AppCache;
import com.torrafen.moho.common.AppSettings;
import com.torrafen.moho.common.tools.MHActivityManagerUtil;
import com.torrafen.moho.common.tools.StatusBarUtils;
import com.torrafen.moho.v3.view.LoadingDialog;

import java.util.ArrayList;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class BaseActivity extends com.trello.rxlifecycle.components.support.RxAppCompatActivity {

    private static String TAG = BaseActivity.class.getSimpleName();
    /**
     * aCache and mSetting are assigned in onCreate, so subclasses should read them only after
     * super.onCreate returns.
     */
    public AppCache aCache;
    public AppSettings mSetting = null;
    /**
     * Activity管理类
     */
    protected MHActivityManagerUtil mActivityManger = MHActivityManagerUtil.getInstance();

    /**
     * 请求等待进度对话框
     */
    protected LoadingDialog customLoadingDialog;

    /**
     * 软键盘管理类
     */
    private InputMethodManager imm;

    /**
     * Created lazily by getCompositeSubscription or addSubscription and set back to null in
     * onDestroy, so a later call creates a new container.
     */
    private CompositeSubscription mCompositeSubscription;

    /**
     * 需要进行的判断的view
     */
    private  ArrayList<View> mIgnoreList = new ArrayList<View>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTransparentStatusBar(this,getResources().getColor(R.color.rgb_transparent));
        // 状态栏使用深色图标，内容延伸到状态栏下
        if (Build.VERSION.SDK_INT >= 23)
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        aCache = AppCache.getInstance(this.getApplication());
        mSetting  = AppSettings.getInstance();

        // 添加Activity堆栈中
        mActivityManger.add(this);
        getWindow().setBackgroundDrawableResource(R.drawable.shape_system_bg);

    }


    /**
     * 获取CompositeSubscription 用于管理订阅事件，以便退出时取消订阅
     * @return
     */
    public CompositeSubscription getCompositeSubscription() {
        if(this.mCompositeSubscription == null) {
            this.mCompositeSubscription = new CompositeSubscription();
        }

        return this.mCompositeSubscription;
    }

    /**
     * Uses the same lazy creation as the getter, so adding before any get works; everything added
     * is unsubscribed together in onDestroy.
     */
    public void addSubscription(Subscription s) {
        if(this.mCompositeSubscription == null) {
            this.mCompositeSubscription = new CompositeSubscription();
        }
        this.mCompositeSubscription.add(s);
    }

    /**
     * 用Snackbar的默认形式显示信息
     *
     * @param inputView
     * @param msg       显示的消息
     */
    public void showSnackbar(View inputView, String msg) {
        Snackbar.make(inputView, msg, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * 用Snackbar长时间显示信息
     *
     * @param inputView
     * @param msg       显示的消息
     * @param isLong    未使用，始终长时间显示
     */
    public void showSnackbar(View inputView, String msg, boolean isLong) {
        Snackbar.make(inputView, msg, Snackbar.LENGTH_LONG).show();
    }




    @Override
    protected void onResume() {
        super.onResume();
        // Each resume report pairs with the StatService.onPause call in onPause, letting the
        // statistics library measure time on screen.
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Unregistering and dismissing the waiting dialog run before super.onDestroy, while the
        // activity is still alive.
        mActivityManger.remove(this);
        dismissWaiting();
        super.onDestroy();
        // clear unsubscribes and drops the held subscriptions, unsubscribe then closes the
        // container itself, and nulling lets the getter build a new one.
        if (mCompositeSubscription != null) {
            mCompositeSubscription.clear();
            mCompositeSubscription.unsubscribe();
            mCompositeSubscription = null;
        }
    }

    @Override
    public void finish() {
        // Hides the keyboard while the focused view still has a window token; onDestroy later
        // calls remove on the manager a second time.
        HideSoftKeyboard();
        mActivityManger.remove(this);
        super.finish();
    }

    /**
     * 隐藏键盘
     */
    public void HideSoftKeyboard() {
        // Hides nothing when no view has focus or the focused view has no window token.
        InputMethodManager imm = (InputMethodManager) this
                .getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            View v = getCurrentFocus();
            if (v != null && v.getWindowToken() != null)
                imm.hideSoftInputFromWindow(v.getWindowToken(),
                        0);
        }
    }


    /**
     * Caches the service on first use and setImm can replace it; HideSoftKeyboard and
     * dispatchTouchEvent fetch their own instance instead of this cache.
     */
    public InputMethodManager getImm() {
        if(imm == null){
            imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        }
        return imm;
    }

    public void setImm(InputMethodManager imm) {
        this.imm = imm;
    }

    public void loadError(Throwable throwable) {
        throwable.printStackTrace();
        Toast.makeText(this, R.string.snap_load_fail, Toast.LENGTH_SHORT).show();
    }

    public void loadError(Throwable throwable, String message) {
        throwable.printStackTrace();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 请求显示请求等待dialog
     *
     * @param msg 提示信息
     */
    public void showWaiting(String msg) {
        // Dismissing first keeps only one dialog referenced; a null or empty msg becomes the empty
        // string, and this variant lets the back key cancel the dialog.
        dismissWaiting();

        customLoadingDialog = new LoadingDialog(this,  TextUtils.isEmpty(msg) ? "" : msg);
        customLoadingDialog.setCancelable(true);
        customLoadingDialog.show();
    }


    public void showWaitingUnCancelable( String msg) {
        dismissWaiting();
        customLoadingDialog = new LoadingDialog(this,  TextUtils.isEmpty(msg) ? "" : msg);
        customLoadingDialog.setCancelable(false);
        customLoadingDialog.show();
    }

    /**
     * 请求关闭请求等待dialog
     */
    public void dismissWaiting() {
        // Nulling the field turns repeated calls into no-ops, so showWaiting and onDestroy can
        // call it unconditionally.
        if (customLoadingDialog != null) {
            customLoadingDialog.dismiss();
            customLoadingDialog = null;
        }
    }


    private ArrayList<View> getIgnoreView(){
        return mIgnoreList;
    }

    /**
     * 屏幕点击事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The keyboard is hidden only when isShouldHideInput is true for the focused view and for
        // every view in the ignore list; the event is then dispatched normally either way.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            ArrayList<View> views = getIgnoreView();
            boolean isDispatchTouchEvent = true;
            for (int i=0,size = views.size();i<size;i++){
                View view = views.get(i);
                if(!isShouldHideInput(view,ev)){
                    isDispatchTouchEvent = false;
                    break;
                }
            }
            // isShouldHideInput returns false for a null focus, so v is non-null when its window
            // token is read.
            if (isShouldHideInput(v, ev) && isDispatchTouchEvent) {
                InputMethodManager imm = (InputMethodManager) getSystemService
                        (INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        // When no view in the window consumed the event, the activity's own onTouchEvent gets it,
        // the same order Activity's default dispatch uses.
        return onTouchEvent(ev);
    }

    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Only an EditText is measured: a touch outside it returns true, so the keyboard hides.
        // Null views and other views return false.
        if (v != null
                && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            // getLocationInWindow gives window coordinates, matching the activity-level event;
            // with left 100 and width 200, a touch at x 100 or x 300 counts as outside, while x
            // 150 with y inside returns false.
            v.getLocationInWindow(leftTop);
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int left = leftTop[0];
            int right = left + v.getWidth();
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }


}
