/*
 * Runs phone-number login by SMS captcha and WeChat login, both ending in one quick-login request.
 * The captcha path checks the number, requests a code and starts a 60-second countdown: a
 * background thread posts ticks to countdownHandler, which updates the captcha button. WeChat
 * login first authorizes through shareApi, then fetches the profile and passes its ids into the
 * same submitLogin call with channel "wx". After a successful login the activity stores the user
 * and session, registers the push client id and checks the phone. Next it loads the user detail
 * and opens either BindPhoneActivity or MasterActivity. Notice banners share one animator set and
 * one pending hide task.
 */
package com.torrafen.moho.v3.activities;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.igexin.sdk.PushManager;
import com.torrafen.moho.R;
import com.torrafen.moho.base.App;
import com.torrafen.moho.common.LoginPrefs;
import com.torrafen.moho.common.ParamEncoder;
import com.torrafen.moho.common.tools.AppExitHelper;
import com.torrafen.moho.common.tools.NetworkUtils;
import com.torrafen.moho.common.tools.StatusBarUtils;
import com.torrafen.moho.data.mapper.UserMapper;
import com.torrafen.moho.data.pojo.ResultData;
import com.torrafen.moho.data.pojo.User;
import com.torrafen.moho.data.pojo.UserDetail;
import com.torrafen.moho.data.repository.TaskRepository;
import com.torrafen.moho.api.ApiClient;
import com.torrafen.moho.network.api.ApiService;
import com.torrafen.moho.v3.activities.base.BaseActivity;
import com.torrafen.moho.v3.receiver.ReceiverRegistrar;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import rx.schedulers.Schedulers;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class LoginActivity01 extends BaseActivity implements View.OnClickListener
{
    private final String tag = "LoginActivity";
    private Context context;
    private Intent intent;
    private TextView captchaButton;
    private TextView loginButton;
    private LinearLayout msgNoticeLayout;
    private LinearLayout loginNoticeLayout;
    private EditText accountInput;
    private EditText captchaInput;
    private TextView noticeText;
    private ReceiverRegistrar receiver;
    /**
     * One animator set is shared by fadeIn and fadeOut, so starting either cancels whatever fade
     * is still running on either view.
     */
    private com.nineoldandroids.animation.AnimatorSet animatorSet = new com.nineoldandroids.animation.AnimatorSet();
    /**
     * Stays null until the task posted in requestPermissions runs, 1.5 s after onCreate; onClick
     * and onActivityResult both dereference it.
     */
    private UMShareAPI shareApi = null;//第三方登录实例
    /**
     * At most one delayed hide is tracked; showNotice and dismissLoginNotice both replace it, so a
     * newer notice restarts the 2-second timer.
     */
    private Runnable hideNoticeTask;
    /**
     * Message code that startCountdown sets and the handler matches; any other what value is
     * ignored.
     */
    private final int countdownWhat = 4;
    private final int captchaCountdownSeconds = 60;
    /**
     * Created during construction on the main thread, so it is bound to the main looper and can
     * touch views while the countdown thread only sends messages.
     */
    private Handler countdownHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case countdownWhat:
                    int counter = msg.arg1;
                    // The thread sends the seconds left before decrementing, so the shown value is
                    // one lower: arg1 60 shows "59s" and arg1 1 shows "0s".
                    --counter;
                    captchaButton.setText(counter + "s");
                    // Reached on the last tick (arg1 1): the button is re-enabled and the label
                    // becomes the retry text.
                    if (counter == 0)
                    {
                        captchaButton.setEnabled(true);
                        captchaButton.setText("重新获取");
                        captchaButton.setBackgroundResource(R.drawable.shape_login_btn_bg);
                        captchaButton.setTextColor(getResources().getColor(R.color.rgb_255_255_255));
                    }
                    else if (counter == captchaCountdownSeconds - 1)
                    {
                        captchaButton.setEnabled(false);
                        captchaButton.setBackgroundResource(R.drawable.shape_login_btn_bg_gray);
                        captchaButton.setTextColor(getResources().getColor(R.color.rgb_153_153_153));
                    }
                    break;
            }
        }
    };
    /**
     * Only restyles the login button and never enables or disables it; login() repeats the real
     * checks when it is clicked.
     */
    private TextWatcher inputWatcher = new TextWatcher()
    {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
        {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
        {
        }

        @Override
        public void afterTextChanged(Editable editable)
        {
            String captcha = captchaInput.getText().toString();
            String account = accountInput.getText().toString();
            // Highlights the button only for exactly 4 captcha characters and 11 account
            // characters, for example "1381234" plus "1234" stays grey. Length is checked here,
            // not the leading 1 or trimming.
            if (captcha.length() == 4 && account.length() == 11)
            {
                loginButton.setBackgroundResource(R.drawable.shape_login_btn_bg);
            }
            else
            {
                loginButton.setBackgroundResource(R.drawable.shape_login_btn_bg_gray);
            }
        }
    };

    /**
     * First step of WeChat login: when authorization completes, it asks for the platform profile,
     * which is delivered to wechatInfoListener.
     */
    private UMAuthListener wechatAuthListener = new UMAuthListener()
    {
        @Override
        public void onComplete(SHARE_MEDIA platform, int i, Map<String, String> map)
        {
            // The auth result map is not used; only the profile request carries the ids used for
            // login.
            shareApi.getPlatformInfo(com.torrafen.moho.v3.activities.LoginActivity01.this, platform, wechatInfoListener);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int i, Throwable throwable)
        {
            Toast.makeText(context, context.getString(R.string.torrafen_me_login_auth_error), Toast.LENGTH_SHORT).show();
            dismissWaiting();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int i)
        {
            dismissWaiting();
        }
    };

    /**
     * Second step of WeChat login: turns the returned profile into a quick-login request, or
     * closes the waiting indicator on error, cancel or an empty result.
     */
    private UMAuthListener wechatInfoListener = new UMAuthListener()
    {
        @Override
        public void onComplete(SHARE_MEDIA platform, int i, Map<String, String> stringStringMap)
        {
            try
            {
                if (stringStringMap != null)
                {
                    Log.d("tag", stringStringMap.toString());
                    String openId = stringStringMap.get("openid");
                    String unionId = stringStringMap.get("unionid");
                    String headImg = stringStringMap.get("headimgurl");
                    String name = stringStringMap.get("nickname");
                    // Phone and captcha stay empty on this path; any of the four profile values
                    // may be null if the key is absent.
                    submitLogin("", "", openId, unionId, headImg, name, "wx");
                }
                else
                {
                    dismissWaiting();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int i, Throwable throwable)
        {
            Toast.makeText(context, context.getString(R.string.torrafen_me_login_info_error), Toast.LENGTH_SHORT).show();
            dismissWaiting();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int i)
        {
            dismissWaiting();
        }
    };

    public static Intent newIntent(Context context)
    {
        Intent intent = new Intent(context, LoginActivity01.class);
        return intent;
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.activity_login);
        StatusBarUtils.setTransparentStatusBar(this, getResources().getColor(R.color.rgb_transparent));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        this.initViews();
        requestPermissions();
        this.registerReceiver();
    }

    private void initViews()
    {
        /* Init base info. */
        this.context = this;
        captchaButton = (TextView) this.findViewById(R.id.tv_get_captcha);
        loginButton = (TextView) this.findViewById(R.id.tv_login);
        accountInput = (EditText) this.findViewById(R.id.et_account);
        captchaInput = (EditText) this.findViewById(R.id.et_captcha);
        noticeText = (TextView) this.findViewById(R.id.tv_notice);
        msgNoticeLayout = (LinearLayout) this.findViewById(R.id.ll_msg_notice);
        loginNoticeLayout = (LinearLayout) this.findViewById(R.id.ll_login_notice);

        // Pre-fills the number saved by onBindCheck after the last successful login.
        accountInput.setText(LoginPrefs.getAccount(context));
        /* Set visibility. */
        this.hideNotices();

        this.bindListeners();
    }

    private void requestPermissions()
    {
        String[] mPermissionList = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE, Manifest.permission.READ_LOGS,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.SET_DEBUG_APP, Manifest.permission.SYSTEM_ALERT_WINDOW,
                Manifest.permission.GET_ACCOUNTS
        };
        // Request code 100 is not handled anywhere in this activity; the login flow continues
        // whatever the user grants.
        ActivityCompat.requestPermissions(this, mPermissionList, 100);
        // Delays creating the share API by 1.5 s, so a WeChat tap or activity result before then
        // finds shareApi still null.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                shareApi = UMShareAPI.get(LoginActivity01.this);
            }
        }, 1500);
    }

    /* Bind listener to views. */
    private void bindListeners()
    {
        /* Get captcha click listener. */
        this.captchaButton.setOnClickListener(this);
        /* Login */
        this.loginButton.setOnClickListener(this);

        /* 验证码输入监听器 */
        this.captchaInput.addTextChangedListener(inputWatcher);
        // The whole rl_login container acts as the WeChat login button, dispatched in onClick.
        findViewById(R.id.rl_login).setOnClickListener(this);
    }

    /**
     * The registrar is kept in a field so onDestroy can unregister it.
     */
    private void registerReceiver()
    {
        this.receiver = new ReceiverRegistrar(this, new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                /* The response code is read but not used. */
                intent.getIntExtra("torrafen_system_operation_response", -1);
            }
        });
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (this.receiver != null)
        {
            this.receiver.unregister();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Closes any waiting indicator each time the activity returns to the foreground, including
        // after the WeChat screen opened by doOauthVerify.
        this.dismissWaiting();
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.tv_get_captcha:
                this.sendCaptcha();
                break;
            case R.id.tv_login:
                this.login();
                break;
            case R.id.rl_login:
                try
                {
                    // Shown before the install check so the user sees progress, and dismissed
                    // again on every early exit below.
                    showWaiting("");
                    if (!shareApi.isInstall(LoginActivity01.this, SHARE_MEDIA.WEIXIN))
                    {
                        dismissWaiting();
                        Toast.makeText(context, "请安装微信客户端", Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        shareApi.doOauthVerify(LoginActivity01.this, SHARE_MEDIA.WEIXIN, wechatAuthListener);
                    }
                    break;
                }
                catch (Exception e)
                {
                    dismissWaiting();
                    e.printStackTrace();
                    Toast.makeText(context, context.getString(R.string.torrafen_me_login_auth_error), Toast.LENGTH_SHORT).show();
                }

            default:
                break;
        }
    }

    /**
     * Requires a trimmed 11-character number starting with "1"; if no network is available the
     * request is skipped without a message.
     */
    private void sendCaptcha()
    {
        String accountText = this.accountInput.getText().toString().trim();
        if (accountText.equals(""))
        {
            Toast.makeText(context, "请输入手机号码", Toast.LENGTH_SHORT).show();
        }
        else
        {
            if (accountText.length() == 11 && accountText.startsWith("1"))
            {
                this.HideSoftKeyboard();
                if (NetworkUtils.isActivityNetworkAvailable(this))
                {
                    this.requestCaptcha(accountText);
                }
            }
            else
            {
                Toast.makeText(context, "请输入正确手机号码", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Checks in a fixed order: empty number, number format, empty captcha, then captcha length 4;
     * only the first failing check shows a message.
     */
    private void login()
    {
        String account = this.accountInput.getText().toString().trim();
        String captcha = this.captchaInput.getText().toString().trim();
        if (account.equals(""))
        {
            Toast.makeText(context, "请输入手机号码", Toast.LENGTH_SHORT).show();
        }
        else
        {
            if (account.length() == 11 && account.startsWith("1"))
            {
                if (captcha.equals(""))
                {
                    Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    if (captcha.length() == 4)
                    {

                        this.HideSoftKeyboard();
                        this.showWaiting("");
                        // Social fields are passed empty and channel "moho" marks the SMS path,
                        // versus "wx" from wechatInfoListener.
                        submitLogin(account, captcha, "", "", "", "", "moho");
                    }
                    else
                    {
                        Toast.makeText(context, "验证码位数不正确", Toast.LENGTH_SHORT).show();
                    }
                }
            }
            else
            {
                Toast.makeText(context, "请输入正确手机号码", Toast.LENGTH_SHORT).show();
            }

        }
    }

    private void hideNotices()
    {
        this.msgNoticeLayout.setVisibility(View.GONE);
        this.loginNoticeLayout.setVisibility(View.GONE);
    }

    /**
     * Shows a message banner and hides the login banner; the banner fades out 2 seconds later
     * unless another notice replaces the pending hide.
     */
    private void showNotice(boolean isError, boolean showEffect, String text)
    {
        if (isError)
        {
            this.msgNoticeLayout.setBackgroundResource(R.drawable.shape_login_notice_error);
        }
        else
        {
            this.msgNoticeLayout.setBackgroundResource(R.drawable.shape_login_notice);
        }
        this.msgNoticeLayout.setVisibility(View.VISIBLE);
        this.loginNoticeLayout.setVisibility(View.GONE);
        if (showEffect)
        {
            animateWithEffect(msgNoticeLayout, Techniques.Swing);
        }
        else
        {
            fadeIn(msgNoticeLayout);
        }

        this.noticeText.setText(text);
        // Cancels the earlier hide so an older timer cannot fade out the new text early: notices
        // at 0 s and 1.5 s fade at 3.5 s, not 2 s.
        if (this.hideNoticeTask != null)
        {
            this.msgNoticeLayout.removeCallbacks(this.hideNoticeTask);
            this.hideNoticeTask = null;
        }
        this.hideNoticeTask = new Runnable()
        {
            @Override
            public void run()
            {
                fadeOut(msgNoticeLayout);
            }
        };
        this.msgNoticeLayout.postDelayed(hideNoticeTask, 2000);
    }

    /**
     * Swaps to the login banner with no auto-hide; dismissLoginNotice is the counterpart.
     */
    private void showLoginNotice(boolean showEffect)
    {
        this.msgNoticeLayout.setVisibility(View.GONE);
        this.loginNoticeLayout.setVisibility(View.VISIBLE);
        if (showEffect)
        {
            animateWithEffect(loginNoticeLayout, Techniques.Swing);
        }
    }

    /**
     * With an effect, the banner fades 2 seconds later via the shared hideNoticeTask; without it,
     * it disappears at once.
     */
    private void dismissLoginNotice(boolean showEffect)
    {
        if (showEffect)
        {
            if (this.hideNoticeTask != null)
            {
                this.loginNoticeLayout.removeCallbacks(this.hideNoticeTask);
                this.hideNoticeTask = null;
            }
            this.hideNoticeTask = new Runnable()
            {
                @Override
                public void run()
                {
                    fadeOut(loginNoticeLayout);
                }
            };
            this.loginNoticeLayout.postDelayed(hideNoticeTask, 2000);
        }
        else
        {
            this.loginNoticeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Animates alpha from 0 to 1. Every listener callback except onAnimationRepeat leaves the view VISIBLE.
     */
    private void fadeIn(final View v)
    {
        animatorSet.cancel();
        animatorSet.playTogether(new com.nineoldandroids.animation.Animator[]{com.nineoldandroids.animation.ObjectAnimator.ofFloat(v, "alpha", new float[]{0f, 1f})});
        animatorSet.addListener(new com.nineoldandroids.animation.Animator.AnimatorListener()
        {
            @Override
            public void onAnimationStart(com.nineoldandroids.animation.Animator animator)
            {
                v.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(com.nineoldandroids.animation.Animator animator)
            {
                v.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(com.nineoldandroids.animation.Animator animator)
            {
                v.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(com.nineoldandroids.animation.Animator animator)
            {
            }
        });
        animatorSet.setDuration(250).start();
    }

    /**
     * Plays the chosen attention animation for 250 ms without changing visibility, so the view
     * must already be shown.
     */
    private void animateWithEffect(View view, Techniques technique)
    {
        YoYo.with(technique).duration(250).playOn(view);
    }

    private void fadeOut(final View v)
    {
        animatorSet.cancel();
        // Starts from the view's current alpha, so a fade-out that interrupts a fade-in does not
        // jump. onAnimationEnd sets GONE, and the others keep the view VISIBLE.
        animatorSet.playTogether(new com.nineoldandroids.animation.Animator[]{com.nineoldandroids.animation.ObjectAnimator.ofFloat(v, "alpha", new float[]{v.getAlpha(), 0f})});
        animatorSet.addListener(new com.nineoldandroids.animation.Animator.AnimatorListener()
        {
            @Override
            public void onAnimationStart(com.nineoldandroids.animation.Animator animator)
            {
                v.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(com.nineoldandroids.animation.Animator animator)
            {
                v.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(com.nineoldandroids.animation.Animator animator)
            {
                v.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(com.nineoldandroids.animation.Animator animator)
            {
            }
        });
        animatorSet.setDuration(400).start();
    }

    /**
     * The waiting indicator shown here is closed by either onCaptchaResult or onCaptchaError.
     */
    private void requestCaptcha(String phoneNum)
    {

        this.showWaiting("");
        ApiService service = ApiClient.getService();
        // Adding the subscription to the composite lets the base activity manage it; the network
        // call runs on the io scheduler and results return on the main thread.
        this.getCompositeSubscription().add(service.sendVerificationCode(phoneNum)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onCaptchaResult, this::onCaptchaError));
    }

    void onCaptchaResult(ResultData resultData)
    {
        // The indicator closes after 500 ms on both branches, independent of the toast shown
        // below.
        captchaButton.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                dismissWaiting();
            }
        }, 500);
        // Code 1 means the code was sent; only then does the countdown start, and any other code
        // shows the server message.
        if (resultData.code == 1)
        {
            this.startCountdown(captchaCountdownSeconds);
            Toast.makeText(this.context, this.getString(R.string.torrafen_captcha_send), Toast.LENGTH_SHORT).show();
        }
        else
        {
            Toast.makeText(this.context, resultData.msg, Toast.LENGTH_SHORT).show();
        }
    }

    void onCaptchaError(Throwable e)
    {
        dismissWaiting();
        loadError(e, context.getString(R.string.torrafen_getcaptcha_error));
    }

    /**
     * Runs on a new thread and sends one message per second, 60 in all for a 60-second start, each
     * carrying the seconds left before decrementing.
     */
    private void startCountdown(final int seconds)
    {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                int counter = seconds;
                // An interrupt only cuts one sleep short; the counter still decrements, so the
                // loop always sends exactly seconds messages.
                while (counter > 0)
                {
                    try
                    {
                        Thread.sleep(1000);
                        Message message = countdownHandler.obtainMessage();
                        message.what = countdownWhat;
                        message.arg1 = counter;
                        message.sendToTarget();
                    }
                    catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                    --counter;
                }
            }
        }).start();
    }

    /**
     * Forwards activity results to the share API so the WeChat listeners receive the outcome, then
     * closes the waiting indicator.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        com.umeng.socialize.utils.Log.d("auth", "on activity re 2");
        shareApi.onActivityResult(requestCode, resultCode, data);
        com.umeng.socialize.utils.Log.d("auth", "on activity re 3");
        this.dismissWaiting();
    }

    /**
     * Shared by both login paths: every key is always present, with empty strings for the fields
     * the chosen channel does not supply.
     */
    private void submitLogin(String account, String captcha, String openId, String unionId, String headImg, String name, String channel)
    {

        Map<String, String> params = new HashMap<>();
        params.put("phoneNum", account);
        params.put("openId", openId);
        params.put("unionId", unionId);
        params.put("username", name);
        params.put("headUrl", headImg);
        params.put("validCode", captcha);
        params.put("location", "");
        params.put("channel", channel);
        params.put("system", "android");

        // All fields go out as one encoded string argument of quickLogin, not as separate request
        // parameters.
        String paramString = ParamEncoder.encode(params);
        com.umeng.socialize.utils.Log.d(tag, paramString);
        ApiService service = ApiClient.getService();
        this.getCompositeSubscription().add(service.quickLogin(paramString)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onLoginResult, this::onLoginError));
    }

    /**
     * On code 1 the steps run in order: record the time, publish the user, replace the stored
     * session, upload the push id, and schedule onBindCheck. fetchUserInfo and uploadClientId read
     * the token from the user set here.
     */
    void onLoginResult(ResultData resultData)
    {
        if (resultData.code == 1)
        {
            try{
                LoginPrefs.saveLastLoginTime(context, System.currentTimeMillis());
                App.getInstance().setUser((User) resultData.data);
                TaskRepository.clear();
                TaskRepository.save(UserMapper.toSessionInfo((User) resultData.data));
                this.uploadClientId(PushManager.getInstance().getClientid(this.context));
                // The one-second timer delivers on the main thread, so onBindCheck can start
                // activities; its null return from map is ignored by the empty subscribe.
                Observable.timer(1L, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).map(time -> onBindCheck(resultData, time)).subscribe();
            }catch(Exception e)
            {
                e.printStackTrace();
                Toast.makeText(context, context.getString(R.string.torrafen_me_login_failure), Toast.LENGTH_SHORT).show();
            }

        }
        else
        {
            Toast.makeText(this.context, resultData.msg, Toast.LENGTH_SHORT).show();
        }
        // Runs on both branches, right after the timer is scheduled, so the indicator is gone
        // during the one-second wait.
        this.dismissWaiting();
    }

    /**
     * Returns null only because it is used inside map in onLoginResult.
     */
    Object onBindCheck(ResultData resultData,Long data){
        // A missing mobile number or one not 11 characters long sends the user to
        // BindPhoneActivity; this activity finishes and no user detail is fetched.
        if(((User) resultData.data).uMobile == null || (((User) resultData.data).uMobile.length()!=11)){
            Intent intent = new Intent(LoginActivity01.this,BindPhoneActivity.class);
            context.startActivity(intent);
            finish();
        }else{
            LoginPrefs.saveAccount(context, ((User) resultData.data).uMobile);
            fetchUserInfo();
        }
        return null;
    }

    /**
     * Handles transport or parsing failures; a server reply with a non-1 code arrives in
     * onLoginResult instead.
     */
    void onLoginError(Throwable ex)
    {
        this.dismissWaiting();
        ex.printStackTrace();
        Toast.makeText(context, context.getString(R.string.torrafen_me_login_failure), Toast.LENGTH_SHORT).show();
    }

    private void fetchUserInfo()
    {
        ApiService service = ApiClient.getService();
        // Uses the token of the user stored by onLoginResult, so this must run after setUser.
        this.getCompositeSubscription().add(service.getUserDetail(((User) App.getInstance().getUserObservable()
                .getValue()).token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUserDetailResult,
                        this::onUserDetailError));
    }

    void onUserDetailResult(ResultData resultData)
    {
        if (resultData.code == 1)
        {
            Toast.makeText(this.context, this.getString(R.string.torrafen_me_login_success), Toast.LENGTH_SHORT).show();

            // Mutates the shared user in place, then rewrites the stored session so it carries the
            // new real name and baby name.
            User muser = (User) App.getInstance().getUserObservable().getValue();
            muser.realName = ((UserDetail) resultData.data).getUsername();
            muser.babyName = ((UserDetail) resultData.data).getBabyName();

            TaskRepository.clear();
            TaskRepository.save(UserMapper.toSessionInfo(muser));

            //绑定推送别名
            PushManager.getInstance().bindAlias(this.context, ((UserDetail) resultData.data).getuId());

            // Both a real null and the literal text "null" count as no baby name and lead to
            // BindPhoneActivity; any other value opens MasterActivity.
            if((((UserDetail) resultData.data).getBabyName() == null) || (((UserDetail) resultData.data).getBabyName().equals("null"))){
                Intent intent = new Intent(this, BindPhoneActivity.class);
                this.context.startActivity(intent);
            }else{
                Intent intent = new Intent(this, MasterActivity.class);
                this.context.startActivity(intent);
            }

            finish();
        }
        else
        {
            Toast.makeText(this.context, resultData.msg, Toast.LENGTH_SHORT).show();
        }
        // Runs on both branches, after finish() on success.
        this.dismissWaiting();
    }

    void onUserDetailError(Throwable ex)
    {
        this.dismissWaiting();
        ex.printStackTrace();
        Toast.makeText(context, context.getString(R.string.torrafen_me_login_failure), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // Called after the default back handling, so leaving this screen also goes through the
        // app's exit helper.
        AppExitHelper.exit();
    }

    /**
     * Fire-and-forget: a success result is ignored and errors are only printed, so login continues
     * whatever happens here.
     */
    private void uploadClientId(String cid)
    {
        ApiService service = ApiClient.getService();
        this.getCompositeSubscription().add(service.bindPushClientId(((User) App.getInstance().getUserObservable().getValue()).token, cid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LoginActivity01::onIgnoredResult, LoginActivity01::logError));
    }

    static void onIgnoredResult(ResultData resultData)
    {
        if (resultData.code == 1)
        {
        }
    }

    static void logError(Throwable th)
    {
        th.printStackTrace();
    }
}
