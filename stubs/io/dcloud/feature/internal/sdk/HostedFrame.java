// Stand-in for the DCloud H5+ runtime (io.dcloud), not served: the page view (WebViewProxy) of a
// HostedWebView: a FrameLayout holding the WebView and any native views the runtime adds on top.
package io.dcloud.feature.internal.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import io.dcloud.common.adapter.app.ViewStyle;
import io.dcloud.common.adapter.ui.BaseView;
import io.dcloud.common.adapter.ui.Renderer;
import io.dcloud.common.core.AbstractComponent;
import io.dcloud.common.core.BitmapHolder;
import io.dcloud.common.core.CallbackHandler;
import io.dcloud.common.core.Entry;
import io.dcloud.common.core.ValueCallback;
import io.dcloud.common.core.ViewController;
import io.dcloud.common.core.WebViewContext;
import io.dcloud.common.core.WebViewProxy;

import java.util.ArrayList;
import java.util.List;

public class HostedFrame implements WebViewProxy {

    private final Context context;
    private final FrameLayout view;
    private final HostedWebView webview;
    private final List<ValueCallback> stateListeners = new ArrayList<>();
    private WebViewProxy parent;
    private ViewStyle style;
    private String name;
    private byte state = STATE_NEW;

    HostedFrame(Context context, FrameLayout view, HostedWebView webview) {
        this.context = context;
        this.view = view;
        this.webview = webview;
    }

    private void enter(byte newState) {
        state = newState;
        onStateEnter();
    }

    @Override
    public void onStateEnter() {
        for (ValueCallback cb : new ArrayList<>(stateListeners)) {
            cb.onValue("state", state);
        }
    }

    @Override
    public byte getState() {
        return state;
    }

    @Override
    public void addStateListener(ValueCallback cb) {
        stateListeners.add(cb);
    }

    @Override
    public void removeStateListener(ValueCallback cb) {
        stateListeners.remove(cb);
    }

    @Override
    public void setParent(WebViewProxy proxy) {
        parent = proxy;
    }

    @Override
    public WebViewProxy getParentProxy() {
        return parent;
    }

    @Override
    public void onShow() {
        view.setVisibility(View.VISIBLE);
        enter(STATE_ACTIVE);
    }

    @Override
    public void onHide() {
        view.setVisibility(View.INVISIBLE);
        enter(STATE_HIDDEN);
    }

    @Override
    public void onClose() {
        webview.destroy();
        enter(STATE_CLOSED);
    }

    @Override
    public void setBitmap(byte colorType) {
    }

    @Override
    public void setBitmap(Bitmap fallback) {
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void bindView(View child, BitmapHolder screenshotData, CallbackHandler load, CallbackHandler render) {
        view.addView(child);
    }

    @Override
    public void setStyle(ViewStyle style) {
        this.style = style;
    }

    @Override
    public void bindNamed(String name, CallbackHandler load, CallbackHandler render) {
        this.name = name;
    }

    @Override
    public void setVisible(boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setVisibleAnimated(boolean visible, boolean isTabFrame) {
        setVisible(visible);
    }

    @Override
    public int getLevel() {
        return LEVEL_TWO;
    }

    @Override
    public void setTitle(String title) {
        webview.setTitle(title);
    }

    @Override
    public WebViewContext getWebViewContext() {
        return webview;
    }

    @Override
    public Renderer getRenderer() {
        return null;
    }

    @Override
    public Entry getEntry() {
        return null;
    }

    @Override
    public AbstractComponent getPageState() {
        return null;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public ViewController getViewController() {
        return null;
    }

    @Override
    public void onViewAttached() {
        enter(STATE_READY);
    }

    @Override
    public void addChildView(BaseView child) {
        addChildViewWithParams(child, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void addChildViewWithParams(BaseView child, ViewGroup.LayoutParams params) {
        View v = child.getView();
        if (v != null && v.getParent() == null) {
            view.addView(v, params);
        }
    }

    @Override
    public void removeChildView(BaseView child) {
        View v = child.getView();
        if (v != null) {
            view.removeView(v);
        }
    }
}
