// Stand-in for the Umeng social SDK (com.umeng.socialize.UMShareAPI), not served: sign-in with WeChat/QQ
// is a service that is not rebuilt. Every platform client counts as not installed (isInstall is
// false), and a sign-in or profile request ends in listener.onError (posted to the main thread)
// with the SDK's "not installed" message, so the app's own error branches run. Only tests change
// that answer, through answer(..) (the platform client's answer, as a billing stand-in set to paid).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.Log;

import java.util.Collections;
import java.util.Map;

public class UMShareAPI {

    static final String NOT_INSTALLED = "没有安装应用";
    private static UMShareAPI instance;

    /** What the absent platform client answers; tests only. */
    public enum Answer { NOT_INSTALLED, AUTHORISED, CANCELLED, REFUSED }

    private static Answer answer = Answer.NOT_INSTALLED;
    private static Map<String, String> profile;

    /**
     * Sets the client's answer (default NOT_INSTALLED). AUTHORISED: sign-in completes, and the profile
     * request gives profile (openid, unionid, headimgurl, nickname), or fails if it is null.
     * CANCELLED: the user cancels. REFUSED: sign-in fails.
     */
    public static void answer(Answer clientAnswer, Map<String, String> clientProfile) {
        answer = clientAnswer;
        profile = clientProfile;
    }

    private final Context context;

    private UMShareAPI(Context context) {
        this.context = context;
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new UMShareAPI(app != null ? app : context);
        }
        return instance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return answer != Answer.NOT_INSTALLED;
    }

    public void doOauthVerify(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        reply(platform, UMAuthListener.ACTION_AUTHORIZE, listener, Collections.<String, String>emptyMap());
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        reply(platform, UMAuthListener.ACTION_GET_PROFILE, listener, profile);
    }

    private void reply(final SHARE_MEDIA platform, final int action, final UMAuthListener listener, final Map<String, String> data) {
        final Answer current = answer;
        Log.d("UMShareAPI", platform + " " + current);
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (current == Answer.CANCELLED) {
                    listener.onCancel(platform, action);
                } else if (current == Answer.AUTHORISED && data != null) {
                    listener.onComplete(platform, action, data);
                } else {
                    listener.onError(platform, action, new Throwable(current == Answer.NOT_INSTALLED ? NOT_INSTALLED : "授权失败"));
                }
            }
        });
    }

    /** The SDK reads the platform client's answer here; there is none. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("UMShareAPI", "onActivityResult " + requestCode + " " + resultCode);
    }

    public void release() {
    }
}
