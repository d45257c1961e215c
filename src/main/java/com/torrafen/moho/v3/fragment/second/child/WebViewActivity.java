/*
 * Displays a web page with a title bar and a loading bar. start packs a URL and a title into the
 * intent; onCreate binds the views, reads those extras into the title bar, hooks the title's left
 * button and then sets up and loads the WebView. Link navigation stays in the same WebView. The
 * progress bar follows loading and hides at 100, after which the page's own title replaces the
 * passed-in one. The hardware back key steps through the WebView history before the activity
 * closes.
 */
package com.torrafen.moho.v3.fragment.second.child;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torrafen.moho.R;
import com.torrafen.moho.v3.activities.base.BaseActivity;

public class WebViewActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.pb)
    ProgressBar pb;
    @Bind(R.id.webview)
    WebView webview;
    @Bind(R.id.title_left)
    TextView titleLeft;
    @Bind(R.id.title_center)
    TextView titleCenter;

    /**
     * Null when the intent lacks the extra, in which case nothing is loaded.
     */
    private String jumpUrl;
    private String jumpTitle;

    /**
     * 启动该Activity
     */
    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // These keys must match the ones read in parseIntent.
        intent.putExtra("jump_url", url);
        intent.putExtra("jump_string", title);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this);

        // Order matters: bind comes first because parseIntent writes titleCenter, and parseIntent
        // comes before setupWebView, which needs jumpUrl.
        parseIntent(getIntent());
        setupListeners();
        setupWebView();
    }

    private void setupListeners() {
        titleLeft.setOnClickListener(this);
    }

    protected void parseIntent(Intent intent) {
        jumpUrl = intent.getStringExtra("jump_url");
        jumpTitle = intent.getStringExtra("jump_string");
        titleCenter.setText(jumpTitle);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                // Finishes the activity, reversing any shared-element transition that opened it.
                supportFinishAfterTransition();
                break;
        }
    }

    private void setupWebView() {
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps every followed link inside this
                // WebView.
                view.loadUrl(url);
                return true;
            }

        });
        webview.setWebChromeClient(new ProgressChromeClient());
        if (jumpUrl != null) {
            webview.loadUrl(jumpUrl);
        }


    }

    private class ProgressChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            pb.setProgress(newProgress);
            // At 100 the bar is hidden, and nothing in this class makes it visible again.
            if(newProgress == 100){
                pb.setVisibility(View.GONE);
                // A null page title leaves the title passed in through the intent.
                if(webview.getTitle() != null){
                    jumpTitle = webview.getTitle();
                    titleCenter.setText(jumpTitle);
                }
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed while the WebView has history; otherwise the default handling closes
        // the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
