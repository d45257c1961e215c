/*
 * Shows a web page in a WebView and lets the page drive native actions through special URL
 * schemes. The start URL comes from the "html" extra and the title from the "title" extra. Every
 * load gets a g_platform=android query parameter. At each page start, the cached user's id,
 * picture, nickname and token are set as JavaScript globals, but only when the page's host matches
 * the start URL's host. Links starting with js-call, js-jump, js-url or js-set trigger actions
 * such as going back, closing, logging in, opening another instance of this screen, texting,
 * dialing or sending a WeChat SDK pay request. A broadcast receiver registered in onCreate and
 * unregistered in onDestroy clears the pay-in-progress state. A loading overlay and a progress bar
 * follow the error flag and the load progress.
 */
package com.torrafen.moho.v3.activities;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.torrafen.moho.R;
import com.torrafen.moho.base.App;
import com.torrafen.moho.base.AppPaths;
import com.torrafen.moho.data.pojo.PayEntity;
import com.torrafen.moho.data.pojo.User;
import com.torrafen.moho.utils.StatusBarUtils;
import com.torrafen.moho.v3.activities.base.BaseActivity;
import com.torrafen.moho.v3.receiver.ReceiverRegistrar;

import java.lang.reflect.Method;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class PublicWebActivity extends BaseActivity implements View.OnClickListener
{
    private final String TAG = "PublicWebActivity";
    private Context context;
    @Bind(R.id.wv_public_web) WebView wv_public_web;
    @Bind(R.id.pb_wv_loading) ProgressBar pb_wv_loading;
    @Bind(R.id.rl_web_loading) RelativeLayout rl_web_loading;
    @Bind(R.id.iv_loading_status) ImageView iv_loading_status;
    @Bind(R.id.tv_loading_status) TextView tv_loading_status;
    @Bind(R.id.title_center) TextView title_center;
    @Bind(R.id.title_bar_container) RelativeLayout title_bar_container;
    /**
     * Set by either error callback and reset at each page start. While it is true, progress
     * updates keep the failure overlay shown instead of hiding it.
     */
    private boolean loadError = false;
    /**
     * True until the first onPageStarted, which shows the loading overlay. Later page starts do
     * not reopen the overlay.
     */
    private boolean needInit = true;
    private Intent intent;
    /**
     * Starts as the "html" extra, or "" when that extra is absent. Each page start replaces it
     * with that page's URL plus the platform parameter, so the login reload and js-set act on the
     * current page.
     */
    private String url;
    // The host of the page this screen was opened with; only its pages get the user and token
    private String homeHost;
    private Dialog dialog;

    /**
     * Request codes for startActivityForResult, matched in onActivityResult. requestAlipay and
     * requestWxpay also select the pay type in handlePayRequest.
     */
    private final int requestLogin = 0;
    private final int requestJump = 1;
    private final int requestAlipay = 2;
    private final int requestWxpay = 3;

    private final int resultLogin = 0;
    private final int resultJump = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored. A login screen or jumped-to screen that finishes
        // without an Intent therefore neither reloads this page nor closes it.
        if (null != data)
        {
            switch (requestCode)
            {
                case requestLogin:
                    // Reloading the current page after login makes the next onPageStarted inject
                    // the newly cached user values.
                    wv_public_web.loadUrl(appendPlatformParam(url));
                    break;
                case requestJump:
                    // A child opened through js-jump that returns data closes this screen too. The
                    // empty OK result passes upward, so a chain of jumped-to screens unwinds
                    // together.
                    intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                case requestAlipay:
                    break;
                case requestWxpay:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The window feature must be requested before any content is set, so this precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_web);
        // Binding must follow setContentView so the view fields are filled before initViews and
        // initData use them.
        ButterKnife.bind(this);

        context = this;
        initViews();
        initData();
        initReceiver();
    }

    private void initViews()
    {
        wv_public_web.setOverScrollMode(View.OVER_SCROLL_NEVER);
        StatusBarUtils.applyStatusBarPadding(context, title_bar_container);
    }

    private void initData()
    {
        Intent intent = getIntent();
        url = intent.getStringExtra("html");
        if(url == null)
            url = "";
        // For "" or a URL without a host this is null. isHomePage then matches only pages whose
        // host is also null.
        homeHost = Uri.parse(url).getHost();
        title_center.setText(intent.getStringExtra("title"));

        WebSettings setting = wv_public_web.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setLightTouchEnabled(true);
        setting.setSupportZoom(false);
        setting.setAllowFileAccess(true);
        // getDeclaredMethods sees only methods declared by the runtime settings class itself, not
        // inherited ones. The two file-URL setters are called only when that class declares both.
        if(hasDeclaredMethod(setting.getClass(), "setAllowFileAccessFromFileURLs")
                && hasDeclaredMethod(setting.getClass(), "setAllowUniversalAccessFromFileURLs"))
        {
            setting.setAllowFileAccessFromFileURLs(false);
            setting.setAllowUniversalAccessFromFileURLs(false);
        }
        // The prefix test matches both http and https pages. Storage and cache settings apply only
        // to those; other URLs load with the defaults.
        if(url.startsWith("http"))
        {
            setting.setRenderPriority(WebSettings.RenderPriority.HIGH);
            setting.setCacheMode(WebSettings.LOAD_DEFAULT);
            setting.setDomStorageEnabled(true);
            setting.setDatabaseEnabled(true);
            setting.setAppCacheEnabled(true);
            String dir = AppPaths.cachePath;
            setting.setDatabasePath(dir);
            setting.setAppCachePath(dir);
        }

        initWebClients();
        Log.d("PublicWebActivity", "initDataSet: " + url);
        wv_public_web.setVisibility(View.VISIBLE);
        wv_public_web.requestFocus();
        wv_public_web.loadUrl(appendPlatformParam(url));
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if(null != receiver)
            receiver.unregister();
    }

    @OnClick(R.id.title_left) @Override public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.title_left:
                goBackOrFinish();
                break;
        }
    }

    private void goBackOrFinish()
    {
        // History navigation takes priority over closing. The WebView is made visible again
        // because an error callback may have hidden it while showing the page being left.
        if(wv_public_web.canGoBack())
        {
            wv_public_web.goBack();
            if(wv_public_web.getVisibility() != View.VISIBLE)
                wv_public_web.setVisibility(View.VISIBLE);
        }
        else
            finish();
    }

    private void initWebClients()
    {
        wv_public_web.setWebViewClient(new WebViewClient(){
            @Override public void onPageFinished(WebView view, String _url)
            {
                super.onPageFinished(view, _url);
                Log.d("PublicWebActivity", " onPageFinished --> url: " + _url);
            }

            @Override public void onPageStarted(WebView view, String _url, Bitmap favicon)
            {
                // The parent callback also receives the URL with the platform parameter appended.
                url = appendPlatformParam(_url);
                super.onPageStarted(view, url, favicon);
                loadError = false;
                Log.d("PublicWebActivity", " onPageStarted --> url: " + _url);

                // The user is read only when the page is on homeHost. For any other host, and when
                // no user is cached, every user global is set to an empty string.
                User user = isHomePage(_url) ? (User) App.getInstance().getUserCache().get() : null;
                // Each global is defined by loading a javascript: URL into the starting page.
                // escapeJs keeps quotes inside these values from ending the string literal.
                view.loadUrl("javascript:var g_pid='" + ((null == user) ? "" : escapeJs(user.pId)) + "'");
                view.loadUrl("javascript:var g_headpic='" + ((null == user) ? "" : escapeJs(user.pHeadUrl)) + "'");
                view.loadUrl("javascript:var g_nickname='" + ((null == user) ? "" : escapeJs(user.username)) + "'");
                view.loadUrl("javascript:var g_access_token='" + ((null == user) ? "" : user.token) + "'");
                view.loadUrl("javascript:var g_platform='android'");

                if (needInit)
                {
                    showLoadingStatus();
                    showLoading();
                    needInit = false;
                }
            }

            // Returns true for every URL it handles itself, including ordinary links, which it
            // reloads with the platform parameter. It returns false for too-short js- URLs,
            // unknown or wrongly keyed js-call requests, and jumpClose.
            @Override public boolean shouldOverrideUrlLoading(WebView view, String _url)
            {
                Log.d("PublicWebActivity", " shouldOverrideUrlLoading --> url: " + _url);
                if(_url.startsWith("js-call"))
                {
                    if (_url.length() <= ("js-call:" + "http://").length())
                        return false;
                    String urlArStr = _url.substring(("js-call:" + "http://").length(), _url.length());
                    String paramArStr[] = urlArStr.split("&");
                    // splitPair always returns at least two elements. A first pair without '='
                    // gives actionDetail "", which matches no action and returns false.
                    String[] actionAr = splitPair(paramArStr, 0);
                    String actionDetail = actionAr[1];
                    Log.d("PublicWebActivity", " shouldOverrideUrlLoading --> actionDetail: " + actionDetail);
                    if (actionDetail.equals("back"))
                    {
                        goBackOrFinish();
                        return true;
                    }
                    else if (actionDetail.equals("close"))
                        finish();
                    else if (actionDetail.equals("home"))
                    {
                        Intent intent = new Intent();
                        intent.putExtra("msg", "home");
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    else if (actionDetail.equals("login"))
                    {
                        Intent intent = new Intent(context, LoginActivity01.class);
                        startActivityForResult(intent, requestLogin);
                    }
                    else if (actionDetail.equals("jumpClose"))
                    {
                        String urlAr[] = splitPair(paramArStr, 1);
                        if (!urlAr[0].equals("url"))
                            return false;
                        String temp = urlAr[1].replace("http//", "http://").replace("https//", "https://");
                        if (!(temp.contains("http://") || temp.contains("https://")))
                            temp = "http://" + temp;
                        Intent intent = new Intent(PublicWebActivity.this, PublicWebActivity.class);
                        intent.putExtra("html", temp);
                        startActivity(intent);
                        finish();
                        return false;
                    }
                    else if (actionDetail.equals("smsto"))
                    {
                        // The value of a phone=... pair is put after "smsto:" as is.
                        String phone[] = splitPair(paramArStr, 1);
                        if (!phone[0].equals("phone"))
                            return false;
                        Uri uri = Uri.parse("smsto:" + phone[1]);
                        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                        startActivity(intent);
                    }
                    else if (actionDetail.equals("phone"))
                    {
                        String phone[] = splitPair(paramArStr, 1);
                        if (!phone[0].equals("number"))
                            return false;
                        // Starting the dialer is guarded so an exception from startActivity is
                        // only printed, not raised.
                        try
                        {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse("tel:" + phone[1]));
                            startActivity(intent);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                    else if (actionDetail.equals("alipay"))
                    {
                        // handlePayRequest's result is ignored here. The js-call is consumed
                        // whether or not the order data was valid.
                        handlePayRequest(requestAlipay, paramArStr);
                        return true;
                    }
                    else if (actionDetail.equals("wxpay"))
                    {
                        handlePayRequest(requestWxpay, paramArStr);
                        return true;
                    }
                    else
                        return false;
                }
                else if (_url.startsWith("js-jump"))
                {
                    // Everything after "js-jump:" is the target, with the same scheme repair as
                    // jumpClose. It opens with requestJump, so this screen stays open and closes
                    // only when the child returns data.
                    if (_url.length() <= ("js-jump:").length())
                        return false;
                    String temp = _url.substring(("js-jump:").length(), _url.length()).
                            replace("http//", "http://").replace("https//", "https://");
                    if (!temp.contains("http://") && !temp.contains("https://"))
                        temp = "http://" + temp;
                    Log.d("PublicWebActivity", " shouldOverrideUrlLoading --> target: " + _url);
                    Intent intent = new Intent(context, PublicWebActivity.class);
                    intent.putExtra("html", temp);
                    startActivityForResult(intent, requestJump);
                }
                else if (_url.startsWith("js-url"))
                {
                    if (_url.length() <= ("js-url:").length())
                        return false;
                    String temp = _url.substring(("js-url:").length(), _url.length()).
                            replace("http//", "http://").replace("https//", "https://");
                    if (!temp.contains("http://") && !temp.contains("https://"))
                        temp = "http://" + temp;
                    Log.d("PublicWebActivity", " shouldOverrideUrlLoading --> target: " + _url);
                }
                else if (_url.startsWith("js-set"))
                {
                    if (_url.length() <= ("js-set:" + "//").length())
                        return false;
                    User user = isHomePage(url) ? (User) App.getInstance().getUserCache().get() : null;
                    view.loadUrl("javascript:var userid='" + ((null == user) ? "0" : escapeJs(user.pId)) + "'");
                }
                else
                {
                    // Ordinary links are loaded here with g_platform appended. The parent's return
                    // value is discarded, and true is returned because this code issues the load
                    // itself.
                    String url_temp = appendPlatformParam(_url);
                    super.shouldOverrideUrlLoading(view, url_temp);
                    view.loadUrl(url_temp);
                }
                return true;
            }

            // The parent's default cancels the load. The page is hidden and the failure overlay
            // shown until the next page start clears loadError.
            @Override public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
            {
                super.onReceivedSslError(view, handler, error);
                Log.d("PublicWebActivity", " onReceivedSslError" + error.getPrimaryError());

                loadError = true;
                wv_public_web.setVisibility(View.INVISIBLE);
                showLoadFailed();
                showLoading();
            }

            // Handled the same way as the SSL error, so any failed load hides the WebView behind
            // the failure overlay.
            @Override public void onReceivedError(final WebView view, int errorCode, String description, String failingUrl)
            {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Log.d("PublicWebActivity", "errorCode: "+errorCode);

                loadError = true;
                wv_public_web.setVisibility(View.INVISIBLE);
                showLoadFailed();
                showLoading();
            }
        });

        wv_public_web.setWebChromeClient(new WebChromeClient(){
            // Above 60 percent with no error, the overlay is reset to its loading text and hidden;
            // at 60 or below it keeps its current state. The thin bar shows progress below 100, is
            // hidden at 100, and reappears on the next load.
            @Override public void onProgressChanged(WebView view, int newProgress)
            {
                super.onProgressChanged(view, newProgress);
                if(loadError)
                {
                    showLoadFailed();
                    showLoading();
                }
                else if(newProgress > 60)
                {
                    showLoadingStatus();
                    hideLoading();
                }
                if(newProgress == 100)
                    pb_wv_loading.setVisibility(View.INVISIBLE);
                else
                {
                    if(View.INVISIBLE == pb_wv_loading.getVisibility())
                        pb_wv_loading.setVisibility(View.VISIBLE);
                    pb_wv_loading.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    // Escapes a value for use inside a single-quoted JavaScript string
    private static String escapeJs(Object value)
    {
        // Backslashes are doubled first so the escapes added afterwards are not doubled again. For
        // example, it's becomes it\'s, and a null value becomes the text null.
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'")
                .replace("%", "\\x25").replace("\n", "\\n").replace("\r", "\\r");
    }

    // Splits the key=value pair at index, giving an empty key or value when none is present
    private static String[] splitPair(String[] params, int index)
    {
        // Worked cases: "action=back" gives ["action","back"], "a" or "a=" gives ["a",""], and an
        // index past the end gives ["",""]. In "a=b=c" only the first two parts are read by
        // callers.
        String[] p = ((params.length > index) ? params[index] : "").split("=");
        return (p.length >= 2) ? p : new String[]{(p.length > 0) ? p[0] : "", ""};
    }

    private boolean isHomePage(String pageUrl)
    {
        return TextUtils.equals(homeHost, Uri.parse(pageUrl).getHost());
    }

    private String appendPlatformParam(String url)
    {
        String param = "";
        // Any existing g_platform= stops a second copy from being added, so repeated page starts
        // and reloads do not stack it. For example, "p?a=1" becomes "p?a=1&g_platform=android".
        if(!url.contains("g_platform="))
        {
            if(url.contains("?"))
                param = "&g_platform=android";
            else
                param = "?g_platform=android";
        }
        Log.d("PublicWebActivity", " 添加用户ID参数 --> url: " + url + param);
        return url + param;
    }

    /**
     * Unlike the title button, the back key first resets and hides the loading overlay. It is
     * always consumed, so the activity closes only through goBackOrFinish.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
                showLoadingStatus();
                hideLoading();
                goBackOrFinish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Checks only methods declared directly on the given class, not inherited ones. It returns
     * true at the first name match, whatever the parameters.
     */
    public boolean hasDeclaredMethod(Class object, String methodName)
    {
        boolean overWriteStatus = false;
        Method[] methods = object.getDeclaredMethods();
        for (Method method : methods) {
            if (methodName.equals(method.getName())) {
                overWriteStatus = true;
                break;
            }
        }
        return overWriteStatus;
    }

    private void showLoading()
    {
        rl_web_loading.setVisibility(View.VISIBLE);
    }

    private void hideLoading()
    {
        rl_web_loading.setVisibility(View.GONE);
    }

    private void showLoadingStatus()
    {
        iv_loading_status.setImageResource(R.mipmap.icon_web_loading);
        tv_loading_status.setText("页面正在加载");
    }

    private void showLoadFailed()
    {
        iv_loading_status.setImageResource(R.mipmap.icon_web_loading_failure);
        tv_loading_status.setText("页面加载失败");
    }

    private boolean payInProgress = false;
    private PayEntity payEntity;

    /**
     * Needs at least eight &-separated pairs, with positions 1 to 7 keyed appid, partnerid,
     * package, noncestr, timestamp, prepayid and sign in that order, for example
     * "action=wxpay&appid=..&...&sign=..". Fewer pairs return false silently; a misplaced key
     * shows an error toast and also returns false.
     */
    private boolean handlePayRequest(int requestType, String[] paramAr)
    {
        boolean handled = false;
        if(paramAr.length >= 8)
        {
            String[] appidStr = paramAr[1].split("=");
            String[] partneridStr = paramAr[2].split("=");
            String[] packageStr = paramAr[3].split("=");
            String[] noncestrStr = paramAr[4].split("=");
            String[] timestampStr = paramAr[5].split("=");
            String[] prepayidStr = paramAr[6].split("=");
            String[] signStr = paramAr[7].split("=");

            if (appidStr[0].equals("appid") && partneridStr[0].equals("partnerid")
                    && packageStr[0].equals("package") && noncestrStr[0].equals("noncestr")
                    && timestampStr[0].equals("timestamp") && prepayidStr[0].equals("prepayid")
                    && signStr[0].equals("sign"))
            {
                payEntity = new PayEntity();
                payEntity.setAppid(appidStr[1]);
                payEntity.setPartnerid(partneridStr[1]);
                payEntity.setNoncestr(noncestrStr[1]);
                payEntity.setPackageType(packageStr[1]);
                payEntity.setPrepayid(prepayidStr[1]);
                payEntity.setSign(signStr[1]);
                payEntity.setTimestamp(timestampStr[1]);

                switch (requestType)
                {
                    case requestAlipay:
                        // Alipay is not handled here
                        break;

                    case requestWxpay:
                        // A second wxpay request while one is outstanding is dropped and returns
                        // false. The broadcast receiver clears the flag and the waiting dialog.
                        if (payInProgress)
                            return handled;
                        showWaiting("");
                        payInProgress = true;
                        // The entity is kept on the WebView's tag so the receiver can recover it
                        // when the broadcast carries none.
                        wv_public_web.setTag(payEntity);

                        sendWxPay(buildPayReq(payEntity));
                        break;
                }
                handled = true;
            }
            else
                Toast.makeText(context, "订单数据有误", Toast.LENGTH_SHORT).show();
        }
        return handled;
    }

    /**
     * Created once per activity instance with the application context and shared by every pay
     * request from this screen.
     */
    private final IWXAPI wxApi = WXAPIFactory.createWXAPI(App.getContext(), null);

    private void sendWxPay(PayReq payReq)
    {
        if (null != payReq)
        {
            // The app is registered with the SDK again before each request is sent.
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
            wxApi.sendReq(payReq);
        }
    }

    /**
     * Copies the entity's fields one to one into the SDK request and sets a fixed extData string.
     */
    private PayReq buildPayReq(PayEntity payEntity)
    {
        PayReq req = new PayReq();
        req.appId = payEntity.getAppid();
        req.partnerId = payEntity.getPartnerid();
        req.prepayId = payEntity.getPrepayid();
        req.nonceStr = payEntity.getNoncestr();
        req.timeStamp = payEntity.getTimestamp();
        req.packageValue = payEntity.getPackageType();
        req.sign = payEntity.getSign();
        req.extData = "app data";
        return req;
    }

    private ReceiverRegistrar receiver;

    /**
     * Runs once from onCreate and keeps the registrar for onDestroy. Only the operation value 4,
     * which is also the default when the extra is missing, is acted on: it dismisses the waiting
     * dialog and clears payInProgress so another pay request can start.
     */
    private void initReceiver()
    {
        if (null == receiver)
        {
            receiver = new ReceiverRegistrar(context, new BroadcastReceiver()
            {
                @Override public void onReceive(Context context, Intent intent)
                {
                    switch (intent.getIntExtra("torrafen_system_operation_response", 4))
                    {
                        case 4:
                            dismissWaiting();
                            payInProgress = false;
                            if (null != intent)
                            {
                                switch (intent.getIntExtra("resultCode", -1))
                                {
                                    case 0:
                                        // With resultCode 0, the entity is taken from the
                                        // broadcast. When the broadcast has none, it falls back to
                                        // the one kept on the WebView's tag, and the tag is
                                        // cleared.
                                        PayEntity payEntity = (PayEntity) intent.getSerializableExtra("payEntity");
                                        PayEntity payEntity_temp = null;
                                        if (null == payEntity)
                                        {
                                            payEntity_temp = (PayEntity) wv_public_web.getTag();
                                            wv_public_web.setTag(null);
                                        }
                                        break;
                                }
                            }
                            break;
                    }
                }
            });
        }
    }
}
