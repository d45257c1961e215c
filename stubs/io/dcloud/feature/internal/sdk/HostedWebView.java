// Stand-in for the DCloud H5+ runtime (io.dcloud), not served: the one page of the stand-in runtime,
// an android.webkit.WebView inside a FrameLayout (the page view, see getPageController().getView()).
// After each page load it defines window.plus.bridge (exec, execSync, callbackId,
// callbackFromNative) and fires "plusready"; exec goes to the plugin registered in SDK.
package io.dcloud.feature.internal.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import io.dcloud.common.adapter.ui.BaseView;
import io.dcloud.common.adapter.ui.WebLoader;
import io.dcloud.common.core.CallbackHandler;
import io.dcloud.common.core.Entry;
import io.dcloud.common.core.FeatureModule;
import io.dcloud.common.core.PromptHandler;
import io.dcloud.common.core.ResultCodes;
import io.dcloud.common.core.WebViewContext;
import io.dcloud.common.core.WebViewProxy;
import io.dcloud.common.util.JSUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class HostedWebView implements WebViewContext {

    static final String BRIDGE_NAME = "__dcloud_bridge";
    static final String BRIDGE_JS = "(function(){if(window.plus&&window.plus.bridge)return;var cbs={},n=0;"
            + "window.plus=window.plus||{};plus.bridge={"
            + "callbackId:function(s,f){var id='plus'+(n++);cbs[id]={s:s,f:f};return id;},"
            + "exec:function(sv,ac,args){return " + BRIDGE_NAME + ".exec(sv,ac,JSON.stringify(args||[]));},"
            + "execSync:function(sv,ac,args){return " + BRIDGE_NAME + ".exec(sv,ac,JSON.stringify(args||[]));},"
            + "callbackFromNative:function(id,r){var c=cbs[id];if(!c)return;"
            + "if(r.status==" + JSUtil.OK + "){c.s&&c.s(r.message);}else{c.f&&c.f(r.message);}"
            + "if(!r.keepCallback)delete cbs[id];}};"
            + "document.dispatchEvent(new Event('plusready'));})();";

    private final Activity activity;
    private final WebView webView;
    private final HostedFrame frame;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> pairs = new HashMap<>();
    private final Map<String, String> headers = new HashMap<>();
    private CallbackHandler stateListener;
    private ResultCodes listener;
    private String appId;
    private String url;
    private String name;
    private String title;
    private String version;
    private String status;
    private boolean loaded;
    private boolean destroyed;
    private boolean flag;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    HostedWebView(Activity activity, String appId, CallbackHandler stateListener) {
        this.activity = activity;
        this.appId = appId;
        this.stateListener = stateListener;
        webView = new WebView(activity);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.addJavascriptInterface(new Bridge(), BRIDGE_NAME);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                loaded = false;
                notifyState(0, HostedWebView.this);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                loaded = true;
                HostedWebView.this.url = url;
                view.evaluateJavascript(BRIDGE_JS, null);
                notifyState(1, HostedWebView.this);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                notifyState(3, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String t) {
                title = t;
            }
        });
        FrameLayout container = new FrameLayout(activity);
        container.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frame = new HostedFrame(activity, container, this);
    }

    private void notifyState(int code, Object data) {
        if (stateListener != null) {
            stateListener.onCallBack(code, data);
        }
    }

    /** The object the page script calls as window.__dcloud_bridge (on the WebView's JS thread). */
    final class Bridge {
        @JavascriptInterface
        public String exec(String service, String action, String argsJson) {
            FeatureModule feature = SDK.getFeature(service);
            if (feature == null) {
                return null;
            }
            String[] args;
            try {
                JSONArray array = new JSONArray(argsJson == null ? "[]" : argsJson);
                args = new String[array.length()];
                for (int i = 0; i < array.length(); i++) {
                    args[i] = array.isNull(i) ? null : array.optString(i);
                }
            } catch (Exception e) {
                args = new String[0];
            }
            return feature.execute(HostedWebView.this, action, args);
        }
    }

    /** Runs on the main thread; "javascript:" URLs are evaluated in the page. */
    @Override
    public void loadUrl(final String target) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (target.startsWith("javascript:")) {
                    webView.evaluateJavascript(target.substring("javascript:".length()), null);
                } else {
                    url = target;
                    webView.loadUrl(target, headers);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            run.run();
        } else {
            handler.post(run);
        }
    }

    @Override
    public void loadWithPrompt(String target, PromptHandler promptHandler) {
        loadUrl(target);
    }

    @Override
    public void loadWithCallback(final String target, final WebLoader.LoadCallback callback) {
        loadUrl(target);
        if (callback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onLoaded(target, !destroyed);
                }
            });
        }
    }

    private void eval(String js) {
        loadUrl("javascript:" + js);
    }

    @Override
    public void evalWithValue(String jsonBody, Object data) {
        eval(jsonBody);
    }

    @Override
    public void evalWithString(String jsonBody, String action) {
        eval(jsonBody);
    }

    @Override
    public void evalWithTwoStrings(String jsonBody, String part1, String part2) {
        eval(jsonBody);
    }

    @Override
    public void evalArray(JSONArray arr) {
        eval("void(" + arr + ")");
    }

    @Override
    public void evalObject(JSONObject obj) {
        eval("void(" + obj + ")");
    }

    @Override
    public void sendJson(JSONObject data) {
        eval("document.dispatchEvent(new CustomEvent('plusmessage',{detail:" + data + "}));");
    }

    @Override
    public void dispatchObject(Object data) {
        if (listener != null) {
            listener.onCallBack(ResultCodes.RESULT_OK, data);
        }
    }

    /** Puts the page view into the activity's root view unless it is there already (called on every layout pass). */
    @Override
    public void addWebView(View view) {
        if (view instanceof ViewGroup && frame.getView().getParent() != view) {
            SDK.attach((ViewGroup) view, this);
        }
    }

    @Override
    public void onWebViewReady() {
        loaded = true;
    }

    @Override
    public void setLoadState(int state) {
        loaded = state == ResultCodes.RESULT_OK;
    }

    @Override
    public void startAnimation(Animation animation) {
        frame.getView().startAnimation(animation);
    }

    @Override
    public void setListener(ResultCodes listener) {
        this.listener = listener;
    }

    @Override
    public void removeListener(ResultCodes listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    @Override
    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    @Override
    public Object getTag() {
        return frame;
    }

    @Override
    public void setTitle(String t) {
        title = t;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setPair(String key, String value) {
        pairs.put(key, value);
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public float getScale() {
        return webView.getScale();
    }

    @Override
    public void setHost(String host) {
        pairs.put("host", host);
    }

    @Override
    public float getDensity() {
        return activity.getResources().getDisplayMetrics().density;
    }

    @Override
    public void setPath(String path) {
        pairs.put("path", path);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public void setId(String id) {
        pairs.put("id", id);
    }

    @Override
    public void setType(String type) {
        pairs.put("type", type);
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public void setAppId(String id) {
        appId = id;
    }

    @Override
    public String getVersion() {
        return version;
    }

    @Override
    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String getUserAgent() {
        return webView.getSettings().getUserAgentString();
    }

    @Override
    public String getHeader(String key) {
        return headers.get(key);
    }

    @Override
    public WebViewProxy getPageController() {
        return frame;
    }

    @Override
    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public Entry getEntry() {
        return null;
    }

    @Override
    public void setLabel(String label) {
        pairs.put("label", label);
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public boolean isDestroyed() {
        return destroyed;
    }

    @Override
    public void reload() {
        webView.reload();
    }

    @Override
    public void stop() {
        webView.stopLoading();
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    @Override
    public boolean canGoBack() {
        return webView.canGoBack();
    }

    @Override
    public boolean isVisible() {
        return frame.getView().getVisibility() == View.VISIBLE;
    }

    @Override
    public void onViewAttached() {
    }

    @Override
    public void addChildView(BaseView view) {
        frame.addChildView(view);
    }

    @Override
    public void addChildViewWithParams(BaseView view, ViewGroup.LayoutParams params) {
        frame.addChildViewWithParams(view, params);
    }

    @Override
    public void removeChildView(BaseView view) {
        frame.removeChildView(view);
    }

    void destroy() {
        if (!destroyed) {
            destroyed = true;
            stateListener = null;
            webView.destroy();
        }
    }
}
