/*
 * Runs a WEIXIN login through UMShareAPI, then the app's quickLogin request. A click on rl_login
 * shows a dialog and starts OAuth. authListener then asks for platform user info, and
 * userInfoListener passes openid, unionid, headimgurl and nickname to submitLogin. Results return
 * on the main thread via LoginResultAction and LoginErrorAction. On code 1 the user is stored, and
 * one second later PhoneCheckFunc opens BindPhoneActivity or fetches the profile. The host must
 * route onActivityResult here so shareApi receives the authorization result.
 */
package com.torrafen.moho.v3.activities.base2;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.torrafen.moho.R;
import com.torrafen.moho.api.ApiClient;
import com.torrafen.moho.base.App;
import com.torrafen.moho.common.ParamEncoder;
import com.torrafen.moho.data.mapper.UserMapper;
import com.torrafen.moho.data.pojo.ResultData;
import com.torrafen.moho.data.pojo.User;
import com.torrafen.moho.data.repository.TaskRepository;
import com.torrafen.moho.v3.activities.BindPhoneActivity;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginPresenter extends BasePresenter {

    private static final String TAG = LoginPresenter.class.getSimpleName();

    /**
     * This is the same object as context, but BasePresenter.onDestroy clears only context, not
     * this field.
     */
    private Activity activity;
    private UMShareAPI shareApi = null;

    public LoginPresenter(Activity activity) {
        this.context = activity;
        this.activity = activity;
        shareApi = UMShareAPI.get(context);

    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back: {
                activity.finish();
                break;
            }

            case R.id.rl_login: {
                try {
                    showLoading("");
                    shareApi.doOauthVerify(activity, SHARE_MEDIA.WEIXIN, authListener);
                    // When the WEIXIN client is not installed, the dialog is dismissed at once
                    // instead of waiting for a listener callback.
                    if (!shareApi.isInstall(activity, SHARE_MEDIA.WEIXIN)) {
                        hideLoading();
                    }
                } catch (Exception e) {
                    hideLoading();
                    e.printStackTrace();
                    Toast.makeText(context, "授权失败", Toast.LENGTH_SHORT).show();
                }
            }


            break;

            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * First stage: onComplete ignores the OAuth map and requests user info with userInfoListener,
     * leaving the dialog up meanwhile.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            shareApi.getPlatformInfo(activity, platform, userInfoListener);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(context, context.getString(R.string.torrafen_me_login_auth_error), Toast.LENGTH_SHORT).show();
            hideLoading();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            hideLoading();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        com.umeng.socialize.utils.Log.d("auth", "on activity re 2");
        shareApi.onActivityResult(requestCode, resultCode, data);
        com.umeng.socialize.utils.Log.d("auth", "on activity re 3");
    }

    /**
     * Second stage: its onComplete hands the profile fields to submitLogin, while error and cancel
     * end the flow with hideLoading.
     */
    private UMAuthListener userInfoListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            try {
                // A null map ends the flow with only hideLoading and no toast.
                if (data != null) {
                    Log.d("tag", data.toString());
                    // Keys missing from the map come back as null, and HashMap stores those null
                    // values as they are.
                    submitLogin(data.get("openid"), data.get("unionid"), data.get("headimgurl"), data.get("nickname"));
                } else {
                    hideLoading();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(context, context.getString(R.string.torrafen_me_login_info_error), Toast.LENGTH_SHORT).show();
            hideLoading();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            hideLoading();
        }
    };

    private void submitLogin(String openId, String unionId, String headUrl, String userName) {


        // Phone number and validCode are always sent empty from this flow; channel "wx" and system
        // "android" are fixed.
        String phone = "";
        String code = "";
        Map<String, String> params = new HashMap<>();
        params.put("phoneNum", phone);
        params.put("openId", openId);
        params.put("unionId", unionId);
        params.put("username", userName);
        params.put("headUrl", headUrl);
        params.put("validCode", code);
        params.put("location", "");
        params.put("channel", "wx");
        params.put("system", "android");

        // ParamEncoder turns the whole map into one string, so phoneNum carries every parameter
        // and is quickLogin's only argument.
        String phoneNum = ParamEncoder.encode(params);
        com.umeng.socialize.utils.Log.d(TAG, phoneNum);
        // The request runs on the io scheduler and its callbacks run on the main thread, where
        // touching views and toasts is allowed.
        subscription = ApiClient.getService().quickLogin(phoneNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers
                        .mainThread())
                .subscribe(LoginResultAction.create(this),
                        LoginErrorAction.create(this));
    }

    /**
     * Only code 1 counts as success; any other code toasts the server's msg.
     */
    void handleLoginResult(ResultData rs) {
        if (rs.code == 1) {
            Toast.makeText(context, "登录成功", Toast.LENGTH_SHORT).show();
            try {
                // If rs.data is not a User, the ClassCastException is caught below and shown as a
                // login failure.
                App.getInstance().setUser((User) rs.data);
                // The repository is cleared first so the saved session is the only one present.
                TaskRepository.clear();
                TaskRepository.save(UserMapper.toSessionInfo((User) rs.data));
                // The timer result is not stored in subscription, so onDestroy does not cancel it;
                // after one second, checkBoundPhone runs on the main thread.
                Observable.timer(1, TimeUnit.SECONDS,
                        AndroidSchedulers.mainThread())
                        .map(PhoneCheckFunc.create(this, rs))
                        .subscribe();

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, context.getString(R.string.torrafen_me_login_failure), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, rs.msg, Toast.LENGTH_SHORT).show();
        }
        // This runs on both branches, before the timer fires, so the dialog is already gone during
        // the one-second wait.
        hideLoading();
    }

    /**
     * For example, an 11-character uMobile leads to fetchProfile, while null or a 7-character
     * value opens BindPhoneActivity and finishes this activity. aLong is the timer tick and is
     * unused; null is returned only because map needs a value.
     */
    Object checkBoundPhone(ResultData rs, Long aLong) {
        if (((User) rs.data).uMobile == null || ((User) rs.data).uMobile.length() != 11) {
            Intent intent = new Intent(activity, BindPhoneActivity.class);
            context.startActivity(intent);
            activity.finish();
        } else {
            fetchProfile();
        }
        return null;
    }

    void onLoginFailure(Throwable e) {
        hideLoading();
        e.printStackTrace();
        Toast.makeText(context, context.getString(R.string.torrafen_me_login_failure), Toast.LENGTH_SHORT).show();
    }

    private void fetchProfile() {
        // The token comes from the user cache that handleLoginResult just filled; this replaces
        // the subscription reference.
        subscription = ApiClient.getService().getUserDetail(App.getInstance().getUserCache().get().token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BindResultAction.create(this),
                        BindErrorAction.create(this));
    }

    /**
     * On success nothing is shown beyond removing the dialog.
     */
    void handleCheckResult(ResultData rs) {
        if (rs.code != 1) {
            Toast.makeText(context, rs.msg, Toast.LENGTH_SHORT).show();
        }
        hideLoading();
    }

    void onProfileError(Throwable e) {
        hideLoading();
        e.printStackTrace();
        Toast.makeText(context, context.getString(R.string.torrafen_me_login_failure), Toast.LENGTH_SHORT).show();
    }

}
