/*
 * Drives three web screens under Robolectric against a page from the fake server's file base. For
 * the H5 screen it calls the page bridge object directly, as page script would, and checks the
 * JavaScript answer and the screens that share and pay open. For PublicWebActivity it feeds URLs
 * and events straight into the WebViewClient and WebChromeClient of the shown WebView and checks
 * the dial intent, the user id handed out per host and the loading overlay. For WebViewActivity it
 * checks the loaded URL. Every test builds its screen from a reset server and a fresh login.
 */
package com.torrafen.moho.v3.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torrafen.moho.AppDriver;
import com.torrafen.moho.R;
import com.torrafen.moho.alipay.PayAliActivity;
import com.torrafen.moho.data.pojo.User;
import com.torrafen.moho.v3.activities.PublicWebActivity;
import com.torrafen.moho.v3.activities.ShareDialogActivity;
import com.torrafen.moho.v3.fragment.second.child.WebViewActivity;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The H5 page with the PGPlugin, the public page with the js-call bridge and the plain page. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    /**
     * Resets the server, signs out and logs in as the test number, then starts cls with the page
     * URL in the "html" extra and a title in "title"; the tests keep using the driver that settle
     * returns.
     */
    private static AppDriver open(Class<? extends Activity> cls, String url) throws Exception {
        AppDriver.server().reset();
        com.torrafen.moho.base.App.getInstance().setUser(null); // signed out, whatever an earlier test left
        AppDriver app = AppDriver.loginAs("13800000001");
        Intent intent = new Intent(app.current(), cls).putExtra("html", url).putExtra("title", "活动");
        app.current().startActivity(intent);
        return app.settle();
    }

    /**
     * Searches the view tree depth first and returns the first WebView in child order, or null
     * when there is none.
     */
    private static WebView webView(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = webView(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    /** What the page's plus.bridge.exec(service, action, args) hands to the runtime. */
    private static void exec(WebView page, String action, String argsJson) throws Exception {
        // Robolectric's shadow keeps each object added with addJavascriptInterface, so the test
        // can fetch the bridge by the name the page uses.
        Object bridge = shadowOf(page).getJavascriptInterface("__dcloud_bridge");
        Method exec = bridge.getClass().getMethod("exec", String.class, String.class, String.class);
        // setAccessible lets the reflective call through even when the bridge class is not public.
        exec.setAccessible(true);
        exec.invoke(bridge, "PGPlugin", action, argsJson);
    }

    @Test
    public void h5PluginGivesUserAndTokenSharesAndAnswersUnpaid() throws Exception {
        AppDriver app = open(SDK_WebView.class, AppDriver.server().filesBase() + "page.html");
        assertEquals(SDK_WebView.class, app.current().getClass());
        WebView page = webView(app.current().getWindow().getDecorView());

        // The first array element is the callback id. The answer comes back as evaluated
        // JavaScript, so the check looks for cb1, the phone number, the expected name and the
        // session's current access token in it.
        exec(page, "userGetUserInfoAndToken", "[\"cb1\"]");
        String js = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(js, js.contains("'cb1'") && js.contains("13800000001") && js.contains("小明妈妈")
                && js.contains("\"accessToken\":\"" + com.torrafen.moho.base.App.getInstance().getToken()));

        // Arguments are positional: the callback id comes first, the title and content third and
        // fourth, and the link last.
        exec(page, "utilShare", "[\"cb2\",\"\",\"标题\",\"内容\",\"\",\"\",\"\",\"http://x/y\"]");
        app.settle();
        assertEquals(ShareDialogActivity.class, app.current().getClass());
        // Leaving the share screen brings the web page back before the pay call.
        app.back();

        // Paying with alipay opens PayAliActivity. Nothing completes the payment here, so that
        // screen shows the unpaid notice and sets RESULT_CANCELED.
        exec(page, "utilPay", "[\"cb3\",\"alipay\"]");
        app.settle();
        assertEquals(PayAliActivity.class, app.current().getClass());
        assertTrue(app.screen(), app.screen().contains("未完成支付"));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(app.current()).getResultCode());
    }

    @Test
    public void publicPageJsCallPhoneOpensDialer() throws Exception {
        AppDriver app = open(PublicWebActivity.class, AppDriver.server().filesBase() + "page.html");
        WebView page = webView(app.current().getWindow().getDecorView());
        Activity activity = app.current();
        // The URL goes straight to the client as if the page had navigated to it; action=phone
        // with number=10086 must start ACTION_DIAL on tel:10086.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "js-call:http://action=phone&number=10086");
        // getNextStartedActivity also takes the intent off the shadow's queue, so the null checks
        // below see only later starts.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
        // a malformed parameter is refused and nothing starts
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "js-call:http://action=phone&tel=10086");
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // a parameter or action without a value is refused too, without a crash
        assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "js-call:http://action=phone"));
        assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "js-call:http://action"));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    /** A page on another host, reached from the one the screen opened, gets no user. */
    @Test
    public void publicPageGivesTheUserOnlyToPagesOfItsOwnHost() throws Exception {
        String home = AppDriver.server().filesBase() + "page.html";
        AppDriver app = open(PublicWebActivity.class, home);
        WebView page = webView(app.current().getWindow().getDecorView());
        WebViewClient client = shadowOf(page).getWebViewClient();
        client.onPageStarted(page, "http://other.example/page.html", null);
        client.shouldOverrideUrlLoading(page, "js-set://user");
        assertEquals("javascript:var userid='0'", shadowOf(page).getLastLoadedUrl());
        // Back on the opened page's own host, the same request gets the cached user's pId.
        client.onPageStarted(page, home, null);
        client.shouldOverrideUrlLoading(page, "js-set://user");
        assertEquals("javascript:var userid='" + ((User) com.torrafen.moho.base.App.getInstance().getUserCache().get()).pId + "'",
                shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void publicPageLoadsAgainAfterAFailedLoad() throws Exception {
        AppDriver app = open(PublicWebActivity.class, AppDriver.server().filesBase() + "page.html");
        WebView page = webView(app.current().getWindow().getDecorView());
        String url = AppDriver.server().filesBase() + "page.html";
        // The four-argument onReceivedError reports a connect failure for the page URL, which must
        // show the rl_web_loading overlay.
        shadowOf(page).getWebViewClient().onReceivedError(page, WebViewClient.ERROR_CONNECT, "offline", url);
        assertEquals(View.VISIBLE, app.current().findViewById(R.id.rl_web_loading).getVisibility());
        // the next page start (e.g. a reload once back online) drops the failure overlay
        shadowOf(page).getWebViewClient().onPageStarted(page, url, null);
        // The overlay is expected gone only after a page start and a progress of 100 have both
        // been reported.
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        assertEquals(View.GONE, app.current().findViewById(R.id.rl_web_loading).getVisibility());
    }

    @Test
    public void plainPageLoadsUrl() throws Exception {
        // Same setup as open, but the screen is started through WebViewActivity.start with the URL
        // and a title instead of a hand-built intent.
        AppDriver.server().reset();
        com.torrafen.moho.base.App.getInstance().setUser(null);
        AppDriver app = AppDriver.loginAs("13800000001");
        WebViewActivity.start(app.current(), AppDriver.server().filesBase() + "page.html", "说明");
        app.settle();
        assertEquals(WebViewActivity.class, app.current().getClass());
        // The URL given to start must be the last one the WebView loaded.
        assertEquals(AppDriver.server().filesBase() + "page.html", shadowOf(webView(app.current().getWindow().getDecorView())).getLastLoadedUrl());
    }
}
