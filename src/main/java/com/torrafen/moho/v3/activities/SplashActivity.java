/*
 * Decides where the app goes after launch. onCreate may request permissions, starts the push SDK,
 * goes fullscreen, plays a zoom, and after 1 s runs checkLogin. With a cached user it auto-logs in
 * with the stored token: success saves the session, uploads the push client id, then fetches
 * details or opens phone binding. A login failure code clears the session and goes to login.
 * Network errors go to routeAfterSplash, which admits a login made within 13 days with a baby
 * name. Each route to login sends message 1 to SplashHandler after 1 s; onDestroy drops all
 * pending work.
 */
package com.torrafen.moho.v3.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.igexin.sdk.PushManager;
import com.tencent.stat.StatService;
import com.torrafen.moho.R;
import com.torrafen.moho.api.ApiClient;
import com.torrafen.moho.network.api.ApiService;
import com.torrafen.moho.base.App;
import com.torrafen.moho.common.LoginPrefs;
import com.torrafen.moho.common.UpdateChecker;
import com.torrafen.moho.data.mapper.UserMapper;
import com.torrafen.moho.data.pojo.ResultData;
import com.torrafen.moho.data.pojo.User;
import com.torrafen.moho.data.pojo.UserDetail;
import com.torrafen.moho.data.repository.TaskRepository;
import com.torrafen.moho.v3.activities.base.BaseActivity;

import java.lang.ref.WeakReference;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SplashActivity extends BaseActivity {
    private Context context;
    UpdateChecker commonHelper;
    private static final String tag = "SplashActivity";
    /**
     * Bound to the main looper; it runs both the delayed startNavigation runnable and every
     * delayed login message.
     */
    private SplashHandler handler = new SplashHandler(Looper.getMainLooper(), this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Request code 100; navigation is still scheduled below without waiting for the user's
        // answer.
        if (LoginPrefs.shouldRequestPermissions(this)) {
            // request all the permissions
            android.support.v4.app.ActivityCompat.requestPermissions(this,
                    new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.CALL_PHONE",
                    "android.permission.READ_LOGS", "android.permission.READ_PHONE_STATE",
                    "android.permission.SET_DEBUG_APP", "android.permission.SYSTEM_ALERT_WINDOW",
                    "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.GET_ACCOUNTS"}, 100);
        }
        PushManager.getInstance().initialize(getApplicationContext());
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // FLAG_LAYOUT_IN_SCREEN
        getWindow().addFlags(0x00000100);
        // FLAG_LAYOUT_NO_LIMITS
        getWindow().addFlags(0x00000200);
        setContentView(R.layout.splash_activity);
        // Grows the background by 10% on each axis over 1.5 s after a 10 ms delay.
        ViewCompat.animate((ImageView) findViewById(R.id.iv_bg)).scaleXBy(0.1F).scaleYBy(0.1F).setDuration(1500L).setStartDelay(10L);
        Log.i(tag, Build.MODEL);
        StatService.trackCustomEvent(this, "onCreate", "");
        // With no cached user, the login screen thus appears about 2 s after launch (1 s here, 1 s
        // in checkLogin).
        handler.postDelayed(this::startNavigation, 1000);
    }

    @Override
    protected void onDestroy() {
        // Removing every pending runnable and message stops navigation from firing after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    void startNavigation() {
        checkLogin();
    }

    /**
     * Ignores the message contents: any message clears fullscreen, opens LoginActivity01 with a
     * fade and finishes.
     */
    class SplashHandler extends Handler {
        private WeakReference<SplashActivity> activityRef;

        public SplashHandler(Looper looper, SplashActivity activity) {
            super(looper);
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            disableFullscreen();
            startActivity(LoginActivity01.newIntent(context));
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
        }
    }


    private void disableFullscreen() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // Clears only the fullscreen bit; the two layout flags added in onCreate stay set.
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
    }

    private void checkLogin() {
        User user = (User) App.getInstance().getUserCache().get();

        if (user != null) {
            String token = user.token;
            ApiService service = ApiClient.getService();
            // The request runs on an io thread and its handlers run on the main thread; the
            // subscription is kept in the base activity's composite.
            getCompositeSubscription().add(
                    service.autoLogin(token)
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::handleLoginResult, this::handleLoginError)
            );

        } else {
            handler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    void handleLoginResult(ResultData result) {
        // Only code 1 counts as success; every other code takes the else branch.
        if (result.code == 1) {
            LoginPrefs.saveLastLoginTime(context, System.currentTimeMillis());
            App.getInstance().setUser((User) result.data);
            TaskRepository.clear();
            TaskRepository.save(UserMapper.toSessionInfo((User) result.data));
            String clientId = PushManager.getInstance().getClientid(context);
            uploadClientId(clientId);
            // Only a mobile value of exactly 11 characters counts as bound; null or, for example,
            // a 10-character value opens BindPhoneActivity instead.
            if (((User) result.data).uMobile != null && ((User) result.data).uMobile.length() == 11) {
                fetchUserDetail();
            } else {
                Intent intent = new Intent(this, BindPhoneActivity.class);
                context.startActivity(intent);
                finish();
            }
        } else {
            // Any other code drops the stored session and the in-memory user, and the login
            // screen follows after 1 s.
            TaskRepository.clear();
            App.getInstance().setUser((User) null);
            handler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    /**
     * Unlike a failure code, a network error keeps the session and falls back to the last saved
     * login time.
     */
    void handleLoginError(Throwable error) {
        error.printStackTrace();
        routeAfterSplash();
    }

    private void fetchUserDetail() {
        ApiService service = ApiClient.getService();
        // Reads the token from the user cache, not from the login result.
        getCompositeSubscription().add(
                service.getUserDetail(((User) App.getInstance().getUserCache().get()).token)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::handleDetailResult, this::handleDetailError)
        );
    }

    void handleDetailResult(ResultData result) {
        if (result.code == 1) {
            User user = (User) App.getInstance().getUserCache().get();
            // Mutates the cached user object, then replaces the stored session with one built from
            // it.
            user.realName = ((UserDetail) result.data).getUsername();
            user.babyName = ((UserDetail) result.data).getBabyName();
            TaskRepository.clear();
            TaskRepository.save(UserMapper.toSessionInfo(user));
            PushManager.getInstance().bindAlias(context, ((UserDetail) result.data).getuId());
            // A missing baby name, or the literal text "null", sends the user to
            // BindPhoneActivity; either branch finishes the splash.
            if (((UserDetail) result.data).getBabyName() == null || ((UserDetail) result.data).getBabyName().equals("null")) {
                Intent intent = new Intent(this, BindPhoneActivity.class);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(this, MasterActivity.class);
                context.startActivity(intent);
            }
            finish();
        } else {
            // A failure code shows the server message, then uses the same fallback as a network
            // error.
            Toast.makeText(context, result.msg, Toast.LENGTH_SHORT).show();
            routeAfterSplash();
        }
        // Runs after both branches.
        dismissWaiting();
    }

    void handleDetailError(Throwable error) {
        dismissWaiting();
        error.printStackTrace();
        routeAfterSplash();
    }

    private void routeAfterSplash() {
        try {
            long lastLoginTime = LoginPrefs.getLastLoginTime(context);
            // 1000*60*60*24*13 = 1,123,200,000 ms (13 days), within int range; a login 12 days ago
            // passes, 14 days ago goes to login.
            if (System.currentTimeMillis() - lastLoginTime < 1000 * 60 * 60 * 24 * 13) {
                String babyName = ((User) App.getInstance().getUserCache().get()).babyName;
                if (babyName != null && babyName.length() > 0) {
                    Intent intent = new Intent(this, MasterActivity.class);
                    context.startActivity(intent);
                    finish();
                } else {
                    handler.sendEmptyMessageDelayed(1, 1000);
                }
            } else {
                handler.sendEmptyMessageDelayed(1, 1000);
            }
        } catch (Exception e) {
            // Any exception, such as a missing cached user at the babyName read, is only printed,
            // and no navigation is scheduled then.
            e.printStackTrace();
        }
    }

    /**
     * Consumes the bind result without acting on it, whatever its code.
     */
    static void ignoreResult(ResultData result) {
        if (result.code == 1) {
        }
    }

    static void logError(Throwable error) {
        error.printStackTrace();
    }

    /**
     * The upload's outcome never affects navigation; errors are only printed.
     */
    private void uploadClientId(String clientId) {
        ApiService service = ApiClient.getService();
        getCompositeSubscription().add(
                service
                        .bindPushClientId(((User) App.getInstance().getUserCache().get()).token, clientId)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(SplashActivity::ignoreResult, SplashActivity::logError)
        );
    }
}
