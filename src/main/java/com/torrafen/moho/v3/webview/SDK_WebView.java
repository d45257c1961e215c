/*
 * Full-screen activity that loads the page named by the "html" extra inside a DCloud webview and
 * reacts to share and payment requests posted on the default EventBus. onCreate builds the layout,
 * binds the views and starts the DCloud entry proxy with an inner listener. Once the runtime
 * finishes initialising, that listener creates the webview, drives the loading bar from its
 * callbacks and hooks the back key to page history. Lifecycle, key, menu and activity-result
 * events are forwarded to the same proxy, so it must exist before any of them arrive. Pay events
 * open an Alipay screen or send a WeChat request, and share events open a share dialog.
 */
package com.torrafen.moho.v3.webview;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.torrafen.moho.R;
import com.torrafen.moho.alipay.PayAliActivity;
import com.torrafen.moho.base.App;
import com.torrafen.moho.data.pojo.PayEntity;
import com.torrafen.moho.data.pojo.ShareInfo;
import com.torrafen.moho.utils.StatusBarUtils;
import com.torrafen.moho.v3.activities.ShareDialogActivity;
import com.torrafen.moho.v3.activities.base.BaseActivity;
import com.torrafen.moho.v3.webview.event.H5PayEvent;
import com.torrafen.moho.v3.webview.event.H5ShareEvent;

import io.dcloud.common.core.WebViewContext;
import io.dcloud.common.core.CallbackHandler;
import io.dcloud.common.core.AppRuntime;
import io.dcloud.common.core.EventListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 在DCloud webview中加载H5页面，并处理页面的分享和支付事件
 */
public class SDK_WebView extends BaseActivity {
    private final String TAG = "SDK_WebView";
    boolean doHardAcc = true;
    /**
     * Set once in onCreate. The lifecycle, key, menu and result overrides call it without a null
     * check; only onConfigurationChanged guards it.
     */
    io.dcloud.EntryProxy mEntryProxy = null;
    @Bind(R.id.root_container)
    FrameLayout rootView;

    private final String url_default = "";
    private String mUrl;

    @Bind(R.id.title_center)
    TextView title_center;
    @Bind(R.id.title_right)
    TextView title_right;
    @Bind(R.id.title_bar_container)
    RelativeLayout title_bar_container;
    @Bind(R.id.pb_wv_loading)
    ProgressBar pb_wv_loading;
    /**
     * Assigned by the listener once the runtime finishes initialising and null until then, which
     * is why the layout listener checks it.
     */
    WebViewContext webview = null;

    private Context context;
    private boolean isWxPaying = false; // 正在支付微信，防止重复点击

    private static final String TP_ALIPAY = "alipay";
    private static final String TP_WXPAY = "wx";

    private Intent intent;
    private PayEntity payEntity;

    /**
     * Created with the application context when the activity is constructed, so it is ready before
     * any pay event arrives.
     */
    private final IWXAPI msgApi = WXAPIFactory.createWXAPI(App.getContext(), null);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, because Android throws if a window feature is requested
        // after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v3_h5_webview);
        // Binding needs the inflated layout, so it follows setContentView. rootView must be bound
        // before it is handed to the listener below.
        ButterKnife.bind(this);

        // Registered here and unregistered in onDestroy, so the @Subscribe handlers receive share
        // and pay events only while this activity is alive.
        EventBus.getDefault().register(this);

        context = this;
        mUrl = getIntent().getStringExtra("html");

        // A fresh activity always has a null proxy here, so init and onCreate run once per
        // instance. The listener receives the root container and the page address to load.
        if (mEntryProxy == null) {
            mEntryProxy = io.dcloud.EntryProxy.init(this, new WebviewModeListener(this, rootView, mUrl));
            mEntryProxy.onCreate(this, savedInstanceState, io.dcloud.feature.internal.sdk.SDK.IntegratedMode.WEBVIEW, null);
        }
        Log.d("tag", mUrl);
        initViews();
    }

    private void initViews() {
        // Pads the title bar for the status bar and shows the "title" extra as the heading.
        StatusBarUtils.applyStatusBarPadding(context, title_bar_container);
        title_center.setText(getIntent().getStringExtra("title"));
    }

    @OnClick({R.id.title_left})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                goBack();
                break;
        }
    }


    private void goBack() {
        // The title bar's back button closes the activity outright instead of stepping back
        // through page history, unlike the hardware back key handled in the listener.
        finish();
    }


    /**
     * Callback for the DCloud runtime. It holds the host activity, the container the webview is
     * attached to and the page address, and it receives the core's ready, init-end and stop
     * notifications.
     */
    class WebviewModeListener implements AppRuntime.CoreListener {
        LinearLayout btns = null;
        Activity activity = null;
        ViewGroup mRootView = null;
        ProgressDialog pd = null;

        private String url = null;

        public WebviewModeListener(Activity a, ViewGroup root, String _url) {
            url = _url;
            activity = a;
            mRootView = root;
            btns = new LinearLayout(a);

            mRootView.setBackgroundColor(Color.WHITE);
            // Fires on every layout pass of the container. Nothing happens until the webview is
            // created; after that, each pass calls addWebView with the container.
            mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (null != webview) {//添加activity的android原生组件到webview对于的view的android原生视图
                        webview.addWebView(mRootView);
                    }
                }
            });
        }

        @Override
        public void onCoreReady(AppRuntime core) {
            try {
                // Failures in SDK setup or feature loading are printed and not rethrown to the
                // runtime.
                io.dcloud.feature.internal.sdk.SDK.initSDK(core);
                io.dcloud.feature.internal.sdk.SDK.requestAllFeature();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        @Override
        public boolean onCoreStop() {
            return false;
        }

        @Override
        public void onCoreInitEnd(AppRuntime core) {
            if (url != null && url.length() != 0) {
                if (url.equals("")) {
                }
            }

            // The handler acts on these codes: 0 shows the loading bar; 1 reveals the page view
            // and hides the bar; -1 hides the passed page's view and attaches that page to the
            // container; 3 carries a percentage. Other codes are ignored, and null is always
            // returned.
            webview = io.dcloud.feature.internal.sdk.SDK.createWebview(activity, url, "YOUR_APP_ID", new CallbackHandler() {
                @Override
                public Object onCallBack(int nCode, Object obj) {
                    switch (nCode) {
                        case 0:
                            pb_wv_loading.setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            webview.getPageController().getView().setVisibility(View.VISIBLE);
                            pb_wv_loading.setVisibility(View.GONE);
                            break;
                        case -1:
                            ((WebViewContext) obj).getPageController().getView().setVisibility(View.INVISIBLE);
                            io.dcloud.feature.internal.sdk.SDK.attach(mRootView, (WebViewContext) obj);
                            break;
                        case 3:
                            try {
                                int nPercent = (Integer) obj;
                                int progress = pb_wv_loading.getProgress();
                                // Progress only moves forward. At 40, a report of 30 is ignored
                                // and a report of 55 is shown. A non-Integer payload fails in the
                                // cast, and that exception is caught and printed.
                                if (progress < nPercent) {
                                    pb_wv_loading.setProgress(nPercent);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        default:
                            break;
                    }
                    return null;
                }
            });
            // Back presses consumed by this key listener never reach the activity's onKeyDown.
            final WebView webviewInstance = webview.getWebView();
            webviewInstance.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int i, KeyEvent keyEvent) {
                    boolean ret = false;
                    // Only the key-down of back is consumed, and only when the page has history;
                    // it steps back one page. Without history the listener returns false, so the
                    // activity's own key handling runs.
                    if (i == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN
                            && webviewInstance.canGoBack()) {
                        webviewInstance.goBack();
                        ret = true;
                    }
                    return ret;
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The options menu result is whatever the proxy returns for the onCreateOptionMenu system
        // event.
        return mEntryProxy.onActivityExecute(this, EventListener.SystemEvent.onCreateOptionMenu, menu);
    }

    @Override
    public void onPause() {
        super.onPause();
        mEntryProxy.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        mEntryProxy.onResume(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent whose flags are exactly new-task, brought-to-front and reset-if-needed, with
        // no other bits, is not forwarded. Any other flag combination, including a superset, is
        // passed to the proxy.
        if (intent.getFlags() != (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)) {

            mEntryProxy.onNewIntent(this, intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The proxy is stopped after the activity's own destroy. Unregistering from EventBus must
        // stay here to match the register call in onCreate.
        mEntryProxy.onStop(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The proxy gets the first chance at the key, and the default Activity handling runs only
        // when it returns false. The key-up and long-press overrides follow the same pattern.
        boolean ret = mEntryProxy.onActivityExecute(this, EventListener.SystemEvent.onKeyDown, new Object[]{keyCode, event});
        return ret ? ret : super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean ret = mEntryProxy.onActivityExecute(this, EventListener.SystemEvent.onKeyUp, new Object[]{keyCode, event});
        return ret ? ret : super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        boolean ret = mEntryProxy.onActivityExecute(this, EventListener.SystemEvent.onKeyLongPress, new Object[]{keyCode, event});
        return ret ? ret : super.onKeyLongPress(keyCode, event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        try {
            // Orientation is read from the current resources rather than from newConfig. Any
            // exception from the proxy or from super is printed and swallowed.
            int orientation = getResources().getConfiguration().orientation;
            if (null != mEntryProxy) {
                mEntryProxy.onConfigurationChanged(this, orientation);
            }
            super.onConfigurationChanged(newConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享
     */
    private static final int REQUEST_SHARE = 0;

    /**
     * 微信支付
     */
    private void sendPayReq(PayReq req) {
        // A null request is ignored, and the app is registered with WeChat before each send.
        if (req != null) {
            msgApi.registerApp("YOUR_WEIXIN_APP_ID");
            msgApi.sendReq(req);
        }
    }

    /**
     * 封装微信PayReq对象
     */
    private PayReq genPayReq(PayEntity payEntity) {
        PayReq req = new PayReq();
        req.appId = payEntity.getAppid();                     // 应用id
        req.partnerId = payEntity.getPartnerid();            // 合作伙伴id
        req.prepayId = payEntity.getPrepayid();            // 预支付订单id
        req.nonceStr = payEntity.getNoncestr();            // 随机串
        req.timeStamp = payEntity.getTimestamp();        // 时间戳
        req.packageValue = payEntity.getPackageType(); // 内容
        req.sign = payEntity.getSign();                 // 签名
        // extData is the same fixed text for every request; all other fields are copied straight
        // from the pay entity.
        req.extData = "app data";
        return req;
    }

    @Subscribe
    public void onH5ShareEvent(H5ShareEvent event) {
        // The share info is passed through unchanged, and the dialog's result returns through
        // onActivityResult under REQUEST_SHARE.
        startShareView(event.getShareInfo());
    }

    @Subscribe
    public void onH5PayEvent(H5PayEvent event) {
        // The entity is kept in a field as well as used here. A null entity means the event is
        // ignored, and pay types other than "alipay" and "wx" fall through the switch with no
        // action.
        payEntity = event.getPayEntity();
        if (payEntity != null) {
            switch (event.getPayType()) {
                case TP_ALIPAY: // 支付宝支付
                    // Alipay is handed to a separate activity with the entity as an extra, and
                    // nothing here blocks repeated Alipay events.
                    intent = new Intent(context, PayAliActivity.class);
                    intent.putExtra("payEntity", payEntity);
                    startActivity(intent);
                    break;

                case TP_WXPAY: // 微信支付

                    // 正在支付微信，防止重复点击
                    if (isWxPaying) {
                        return;
                    }

                    showWaiting("");
                    // The flag is set before the request is sent, so a second WeChat event
                    // arriving afterwards returns at the check above.
                    isWxPaying = true;
                    sendPayReq(genPayReq(payEntity));
                    break;
            }
        }
    }


    private void startShareView(ShareInfo shareInfo) {
        // Uses the share dialog's own intent factory, then adds a fixed title and the ShareInfo as
        // extras.
        Intent intent = ShareDialogActivity.createIntent(context);
        intent.putExtra("title", "分享");
        intent.putExtra("shareContent", shareInfo);
        startActivityForResult(intent, REQUEST_SHARE);
    }


    private void shareReport() {
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded to the proxy first, whatever its request code; share results
        // are then matched by REQUEST_SHARE.
        mEntryProxy.onActivityExecute(this, EventListener.SystemEvent.onActivityResult, new Object[]{requestCode, resultCode, data});
        switch (requestCode) {
            case REQUEST_SHARE:
                shareReport();
                break;
        }
    }
}
