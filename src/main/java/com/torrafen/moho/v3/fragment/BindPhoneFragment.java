/*
 * Screen where a user enters a baby name, picks a relationship and, if the cached user has no
 * 11-character mobile number, also verifies a phone number with an SMS captcha. requestCaptcha
 * validates the number and calls sendVerificationCode; a success starts a background thread that
 * posts one tick per second to countdownHandler, which updates the captcha button. submitBind
 * validates the form and then either calls bindBabyInfo directly, for users who already have a
 * number, or chains bindPhone and then bindBabyInfo. A final success updates the cached user and
 * session, then opens MasterActivity and finishes the current activity.
 */
package com.torrafen.moho.v3.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torrafen.moho.R;
import com.torrafen.moho.api.ApiClient;
import com.torrafen.moho.base.App;
import com.torrafen.moho.common.tools.MHActivityManagerUtil;
import com.torrafen.moho.common.tools.NetworkUtils;
import com.torrafen.moho.common.tools.ScreenUtils;
import com.torrafen.moho.data.mapper.UserMapper;
import com.torrafen.moho.data.pojo.ResultData;
import com.torrafen.moho.data.pojo.User;
import com.torrafen.moho.data.repository.TaskRepository;
import com.torrafen.moho.v3.activities.LoginActivity01;
import com.torrafen.moho.v3.activities.MasterActivity;
import com.torrafen.moho.v3.fragment.base.ToolbarBackFragment;
import com.torrafen.moho.v3.view.RelationshipDialog;
import com.torrafen.moho.v3.view.ThemeTwoDialog;
import com.torrafen.moho.v3.webview.SDK_WebView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BindPhoneFragment extends ToolbarBackFragment implements View.OnClickListener {
    /**
     * Fixed variables
     */
    private final int codeLength = 4;
    /**
     * Length of the countdown started after a captcha is sent; the handler's check for 59 matches
     * the first tick only while this stays 60.
     */
    private final int countdownSeconds = 60;

    /**
     * VIEWS
     */
    private Context context;
    private ThemeTwoDialog dialog;
    private RelationshipDialog relationDialog;

    @Bind(R.id.et_baby_name)
    EditText et_baby_name;
    @Bind(R.id.rl_captcha)
    RelativeLayout rl_captcha;
    @Bind(R.id.title_bar_container)
    RelativeLayout title_bar_container;
    @Bind(R.id.title_right)
    TextView title_right;
    @Bind(R.id.tv_agreement_accept)
    TextView tv_agreement_accept;
    @Bind(R.id.tv_baby_relationship)
    TextView tv_baby_relationship;

    /**
     * DATA
     */
    private List<String> relationOptions;
    /**
     * This flag is only ever set to false, in the same method that drops countdownThread. While it
     * is false the countdown loop keeps iterating but posts no ticks, and the handler drops a tick
     * that was already on its way.
     */
    private boolean countdownRunning = true;

    /**
     * VIEWS
     */
    private TextView backButton;
    private TextView getCaptchaButton;
    private TextView bindButton;
    private EditText phoneInput;
    private EditText captchaInput;
    private Thread countdownThread;
    /**
     * Created on the thread that constructs the fragment, so ticks are handled on that thread's
     * looper. A tick with arg1 = n shows n - 1 seconds: the first tick (arg1 = 60) shows 59s and
     * switches the button to its gray disabled look, and the last (arg1 = 1) shows 0, re-enables
     * the button and sets the retry text with the normal background and text color.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 4 is the message code startCountdown sets in msg.what; other codes are ignored.
                case 4:
                    if (!countdownRunning) break;
                    int sec = msg.arg1 - 1;
                    getCaptchaButton.setText(sec + "s");
                    if (sec == 0) {
                       getCaptchaButton.setEnabled(true);
                       getCaptchaButton.setText("重新获取");
                        getCaptchaButton.setBackgroundResource(R.drawable.shape_login_btn_bg);
                       getCaptchaButton.setTextColor(getResources().getColor(R.color.rgb_255_255_255));
                    } else if (sec == 59) {
                       getCaptchaButton.setEnabled(false);
                       getCaptchaButton.setBackgroundResource(R.drawable.shape_login_btn_bg_gray);
                       getCaptchaButton.setTextColor(getResources().getColor(R.color.rgb_153_153_153));
                    }
                    break;
            }
        }
    };

    /**
     * Highlights the bind button once captcha and phone number have their full length
     */
    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            String captcha = captchaInput.getText().toString();
            String phone = phoneInput.getText().toString();
            // Both lengths must match exactly: 11 for the phone and codeLength (4) for the
            // captcha. Only the background changes; the button stays clickable and submitBind
            // repeats the full checks.
            if (captcha.length() == codeLength && phone.length() == 11) {
                bindButton.setBackgroundResource(R.drawable.shape_login_btn_bg);
            } else {
                bindButton.setBackgroundResource(R.drawable.shape_login_btn_bg_gray);
            }
        }
    };

    public static BindPhoneFragment newInstance() {
        BindPhoneFragment fragment = new BindPhoneFragment();
        // An empty Bundle means getArguments never returns null for instances made here.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.v3_fragment_bind_phone,container,false);
        // Fields must be bound before initViews, which reads title_bar_container, rl_captcha and
        // tv_agreement_accept.
        ButterKnife.bind(this, v);
        initViews(v);
        initRelationOptions();
        return v;
    }

    private void initViews(View v) {
        context = getContext();
        // From API 21 up the title bar gets top padding equal to the status bar height; below that
        // it gets none.
        if(Build.VERSION.SDK_INT >= 23) {
            title_bar_container.setPadding(0, ScreenUtils.getStatusBarHeight(getContext()),0, 0);
        } else if(Build.VERSION.SDK_INT >= 21){
            title_bar_container.setPadding(0, ScreenUtils.getStatusBarHeight(getContext()),0, 0);
        } else if(Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 21) {
            title_bar_container.setPadding(0, 0,0, 0);
        } else {
            title_bar_container.setPadding(0,0,0,0);
        }
        backButton = (TextView) v.findViewById(R.id.title_left);
        getCaptchaButton = (TextView) v.findViewById(R.id.tv_get_captcha);
        bindButton = (TextView) v.findViewById(R.id.tv_bind);
        phoneInput = (EditText) v.findViewById(R.id.et_account);
        captchaInput = (EditText) v.findViewById(R.id.et_captcha);
        // The agreement starts selected; submitBind rejects the form whenever it is not selected.
        this.tv_agreement_accept.setSelected(true);

        User userInfo = (User) App.getInstance().getUserCache().get();

        // A cached number of exactly 11 characters means the phone is already bound, so the phone
        // and captcha inputs are hidden and submitBind takes the baby-only path. A null number or
        // any other length shows them.
        if (userInfo.uMobile != null && userInfo.uMobile.length() == 11) {
            phoneInput.setVisibility(View.GONE);
            rl_captcha.setVisibility(View.GONE);
        } else {
            phoneInput.setVisibility(View.VISIBLE);
            rl_captcha.setVisibility(View.VISIBLE);
        }
        bindClickListeners();
    }

    private void initRelationOptions() {
        relationOptions = new ArrayList<>();
        relationOptions.add("爸爸");
        relationOptions.add("妈妈");
        relationOptions.add("爷爷");
        relationOptions.add("奶奶");
    }

    private void bindClickListeners() {
        backButton.setOnClickListener(this);
        getCaptchaButton.setOnClickListener(this);
        bindButton.setOnClickListener(this);
        tv_agreement_accept.setOnClickListener(this);
        tv_baby_relationship.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                showLeaveDialog();
                break;
            case R.id.tv_get_captcha:
                requestCaptcha();
                break;
            case R.id.tv_baby_relationship:
                // The dialog is created once with relationOptions and reused; the chosen option is
                // written into tv_baby_relationship by setRelationText.
                if (relationDialog == null) {
                    relationDialog = new RelationshipDialog(context, relationOptions);
                    relationDialog.setOnRelationshipSelectListener(this::setRelationText);
                }
                relationDialog.show();
                break;
            case R.id.tv_bind:
                submitBind();
                break;
            case R.id.tv_agreement_accept:
                // Opens the bundled user contract HTML page in SDK_WebView; this case does not
                // change the selected state of tv_agreement_accept.
                Intent gcIntent = new Intent(context, SDK_WebView.class);
                gcIntent.putExtra("html", "file:///android_asset/userContract.html");
                gcIntent.putExtra("title", "用户隐私协议");
                startActivity(gcIntent);
                break;
            default:
                break;
        }
    }

    private void setRelationText(String selected) {
        tv_baby_relationship.setText(selected);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        countdownThread = null;
        countdownRunning = false;
    }

    /**
     * Validate the phone number and request a captcha code from the server
     */
    private void requestCaptcha() {
        String account = phoneInput.getText().toString().trim();
        // Checks in order: empty, then exactly 11 characters starting with 1. For example
        // 12345678901 passes, while the 10-digit 1234567890 fails the second check.
        if (account.equals("")) {
            Toast.makeText(context, "请输入手机号码", Toast.LENGTH_SHORT).show();
        } else if (!(account.length() == 11) || !account.startsWith("1")) {
            Toast.makeText(context, "请输入正确手机号码", Toast.LENGTH_SHORT).show();
        } else {
            hideKeyboard(captchaInput);

            // With no network nothing further happens and no message is shown.
            if (NetworkUtils.isNetworkAvailable(getContext())) {
                sendCaptcha(account);
            }
        }
    }

    private void submitBind() {
        String nickname = et_baby_name.getText().toString();
        String relationship = tv_baby_relationship.getText().toString();
        // Name and relationship are checked first, on trimmed text, for both paths.
        if (nickname.trim().length() == 0) {
            Toast.makeText(context, "请输入宝宝姓名", Toast.LENGTH_SHORT).show();
            return;
        }

        if (relationship.trim().length() == 0) {
            Toast.makeText(context, "请选择与宝宝关系", Toast.LENGTH_SHORT).show();
            return;
        }

        String account = phoneInput.getText().toString().trim();
        String captcha = captchaInput.getText().toString().trim();
        User userInfo = (User) App.getInstance().getUserCache().get();

        // Same 11-character test as initViews: an already bound phone skips number and captcha
        // validation and sends an empty account straight to requestBindBaby, so
        // handleBindPhoneResult leaves the cached number unchanged.
        if (userInfo.uMobile != null && userInfo.uMobile.length() == 11) {
            if (!this.tv_agreement_accept.isSelected()) {
                Toast.makeText(context, "请勾选用户协议", Toast.LENGTH_SHORT).show();
                return;
            }
            hideKeyboard(phoneInput);
            requestBindBaby("", nickname, relationship);
        } else {
            if (account.equals("")) {
                Toast.makeText(context, "请输入手机号码", Toast.LENGTH_SHORT).show();
            } else if (!(account.length() == 11) || !account.startsWith("1")) {
                Toast.makeText(context, "请输入正确手机号码", Toast.LENGTH_SHORT).show();
            } else if (captcha.equals("")) {
                Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
            } else if (captcha.length() != codeLength) {
                Toast.makeText(context, "验证码位数不正确", Toast.LENGTH_SHORT).show();
            } else {
                if (!this.tv_agreement_accept.isSelected()) {
                    Toast.makeText(context, "请勾选用户协议", Toast.LENGTH_SHORT).show();
                    return;
                }
                hideKeyboard(phoneInput);
                submitBindRequest(account, captcha, nickname, relationship);
            }
        }
    }

    /**
     * Start up a thread of countdown
     */
    private void startCountdown(int seconds) {
        // Counts sec from seconds down to 1, sleeping one second before each post, so with 60 the
        // first tick arrives after about 1 s carrying 60 and the last after about 60 s carrying 1.
        countdownThread = new Thread(new Runnable() {
            @Override
            public void run() {
                for (int sec = seconds; sec > 0; sec--) {
                    // When the flag is false the body is skipped entirely, sleep included, so the
                    // remaining iterations finish almost at once.
                    if (countdownRunning) {
                        try {
                            Thread.sleep(1000);
                            Message msg = countdownHandler.obtainMessage();
                            msg.what = 4;
                            msg.arg1 = sec;
                            msg.sendToTarget();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        countdownThread.start();
    }

    private void sendCaptcha(String account) {
        showLoading("");
        // The request runs on the io scheduler and its result or error is delivered on the main
        // thread, where the UI updates happen; the returned subscription is stored in
        // subscription.
        subscription = ApiClient.getService()
                .sendVerificationCode(account)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleCaptchaResult, this::handleCaptchaError);
    }

    private void handleCaptchaResult(ResultData result) {
        // The loading indicator is dismissed 500 ms later, posted on the captcha button, whatever
        // the result code.
        getCaptchaButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
            }
        },500);
        // Code 1 means the code was sent and the 60-second countdown starts. Any other code shows
        // the server's msg and leaves the button as it is.
        if (result.code == 1) {
            startCountdown(countdownSeconds);
            Toast.makeText(context, "验证码已发送", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, result.msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handle error response, 处理回调错误
     */
    private void handleCaptchaError(Throwable throwable) {
        // Dismisses at once, unlike the 500 ms delay on a result, then shows the error with the
        // captcha-specific fallback text.
        dismissLoading();
        showErrorMessage(throwable,context.getString(R.string.torrafen_getcaptcha_error));
    }

    /**
     * Submit the phone binding request
     *
     * @param account      account
     * @param captcha      captcha code
     * @param nickname     nickname of baby
     * @param relationship relationship to the baby
     */
    private void submitBindRequest(String account, String captcha, String nickname, String relationship) {
        showLoading("");
        // Uses the cached user's token. On success handleBindResponse continues with
        // requestBindBaby, so a full bind takes two requests in sequence.
        subscription = ApiClient.getService().bindPhone(((User) App.getInstance().getUserCache().get()).token,account, captcha).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleBindResponse(account, nickname, relationship, result), this::handleBindError);
    }

    /**
     * Handle submit bind request
     */
    private void handleBindResponse(String account, String nickname, String relationship, ResultData result) {
        // On success the loading indicator stays up across both requests; it is dismissed here
        // only on failure, or later in handleBindPhoneResult.
        if (result.code == 1) {
            requestBindBaby(account, nickname, relationship);
        } else {
            dismissLoading();
            Toast.makeText(context, result.msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handle error of bind
     */
    private void handleBindError(Throwable throwable) {
        dismissLoading();
        showErrorMessage(throwable,context.getString(R.string.torrafen_bind_phone_error));
    }

    private void requestBindBaby(String account, String nickname, String relationship) {
        showLoading("");
        // Reached either directly from submitBind with an empty account, or after a successful
        // bindPhone with the verified number; account is only passed through to the result
        // handler.
        subscription = ApiClient.getService().bindBabyInfo(((User) App.getInstance().getUserCache().get()).token,nickname, relationship)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleBindPhoneResult(account, result), this::handleBabyBindError);
    }

    private void handleBindPhoneResult(String account, ResultData result) {
        dismissLoading();
        if (result.code == 1) {
            // Only a real number, 11 characters starting with 1, is written back: the cached
            // user's uMobile is set, and the session store is cleared and refilled from that user.
            // The empty account of the baby-only path skips this.
            if (account != null && account.startsWith("1") && account.length() == 11) {
                User user = (User) App.getInstance().getUserCache().get();
                user.uMobile = account;

                TaskRepository.clear();
                TaskRepository.save(UserMapper.toSessionInfo(user));
            }
            // Navigation waits 800 ms. The success toast is shown inside the delayed block,
            // together with the activity switch; neither comes once the user has left the screen.
            phoneInput.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) return;
                    Toast.makeText(context, "绑定成功", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(context, MasterActivity.class);
                    context.startActivity(intent);
                    getActivity().finish();
                }
            }, 800);
        } else {
            dismissLoading();
            Toast.makeText(context, result.msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handle error
     */
    private void handleBabyBindError(Throwable throwable) {
        dismissLoading();
        showErrorMessage(throwable,context.getString(R.string.torrafen_bind_baby_error));
    }

    /**
     * Handle click action of back button, show a dialog to notice user that
     * all information would be discarded.
     */
    private void showLeaveDialog() {
        // Built once and reused. Confirming finishes every activity tracked by
        // MHActivityManagerUtil, starts LoginActivity01 and finishes the host activity; the cancel
        // callback does nothing here.
        if (dialog == null) {
            dialog = new ThemeTwoDialog(context, "提示",
                    "确定放弃此次操作，切换账户登录吗？");
            dialog.setListener(new ThemeTwoDialog.ThemeTwoListener() {
                @Override
                public void onEnsure() {
                    MHActivityManagerUtil.getInstance().finishAllActivities();
                    Intent intent = LoginActivity01.newIntent(context);
                    context.startActivity(intent);
                    getActivity().finish();
                }

                @Override
                public void onCancel() {

                }
            });
        }
        dialog.show();
    }

}
