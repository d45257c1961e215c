// Stand-in for the DCloud H5+ runtime (io.dcloud), not served: the SDK facade the app uses in WEBVIEW
// mode. The H5+ runtime is a host program and is not rebuilt; this stand-in hosts one page in an
// android.webkit.WebView (HostedWebView) and lets the page call the app's native plugins:
//  - requestAllFeature() reads the plugin list from assets/data/dcloud_properties.xml, as the SDK
//    does: <feature name="PGPlugin" value="com.example.PGPlugin"/> (a class implementing
//    FeatureModule, usually a StandardFeature); registerFeature() adds one by code.
//  - the page calls plus.bridge.exec(name, action, [callbackId, ...]); results come back through
//    JSUtil.execCallback to the callback made by plus.bridge.callbackId(success, fail).
package io.dcloud.feature.internal.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import io.dcloud.common.core.AbstractComponent;
import io.dcloud.common.core.AppRuntime;
import io.dcloud.common.core.DPluginHost;
import io.dcloud.common.core.EventListener;
import io.dcloud.common.core.FeatureModule;
import io.dcloud.common.core.Handler2;
import io.dcloud.common.core.LifecycleListener;
import io.dcloud.common.core.WebViewContext;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SDK {

    public enum IntegratedMode {
        WEBAPP, WEBVIEW, RUNTIME
    }

    private static final String TAG = "SDK";
    private static AppRuntime core;
    private static Activity activity;
    private static HostedWebView current;
    private static final Map<String, String> featureClasses = new LinkedHashMap<>();
    private static final Map<String, FeatureModule> features = new LinkedHashMap<>();

    public static synchronized void initSDK(AppRuntime runtime) {
        core = runtime;
        runtime.setReady(true);
    }

    static synchronized void setActivity(Activity a) {
        activity = a;
    }

    public static synchronized void requestAllFeature() {
        if (core == null) {
            throw new IllegalStateException("initSDK first");
        }
        InputStream in = null;
        try {
            in = core.getContext().getAssets().open("data/dcloud_properties.xml");
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(in, "UTF-8");
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.START_TAG && "feature".equals(parser.getName())) {
                    String name = parser.getAttributeValue(null, "name");
                    String value = parser.getAttributeValue(null, "value");
                    if (name != null && value != null) {
                        featureClasses.put(name, value);
                    }
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "no plugin list (assets/data/dcloud_properties.xml): " + e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public static synchronized void registerFeature(String name, String className) {
        featureClasses.put(name, className);
        features.remove(name);
    }

    /** The plugin registered under name, made and started on first use; null if there is none. */
    public static synchronized FeatureModule getFeature(final String name) {
        FeatureModule feature = features.get(name);
        if (feature != null || !featureClasses.containsKey(name) || core == null) {
            return feature;
        }
        try {
            feature = (FeatureModule) Class.forName(featureClasses.get(name)).newInstance();
        } catch (Exception e) {
            Log.e(TAG, "cannot create plugin " + name, e);
            return null;
        }
        final AppRuntime owner = core;
        feature.init(new AbstractComponent(owner, name, Handler2.ManagerType.FeatureMgr) {
            @Override
            public Object dispatch(Handler2.ManagerType receiver, int msg, Object parameter) {
                return owner.callRuntime(receiver, msg, parameter);
            }
        }, name);
        if (feature instanceof DPluginHost) {
            ((DPluginHost) feature).initDPlugin(owner.getContext(), activity);
        }
        if (feature instanceof LifecycleListener) {
            ((LifecycleListener) feature).onStart(owner.getContext(), null, null);
        }
        features.put(name, feature);
        return feature;
    }

    public static synchronized List<FeatureModule> startedFeatureList() {
        return new ArrayList<>(features.values());
    }

    /** Hands a system event to the started plugins; true when one of them handled it. */
    static boolean dispatchEvent(EventListener.SystemEvent event, Object data) {
        boolean handled = false;
        for (FeatureModule feature : startedFeatureList()) {
            if (feature instanceof EventListener) {
                handled |= ((EventListener) feature).onExecute(event, data);
            }
        }
        return handled;
    }

    /**
     * Makes the page. The listener gets -1 with the page (attach it, see attach), 0 when loading
     * starts, 3 with the progress percent (Integer) and 1 when the page has loaded.
     */
    public static WebViewContext createWebview(Activity activity, String url, String appid, io.dcloud.common.core.CallbackHandler listener) {
        setActivity(activity);
        HostedWebView webview = new HostedWebView(activity, appid, listener);
        synchronized (SDK.class) {
            current = webview;
        }
        if (listener != null) {
            listener.onCallBack(-1, webview);
        }
        if (url != null && url.length() > 0) {
            webview.loadUrl(url);
        }
        return webview;
    }

    /** Puts the page's view into root, filling it. */
    public static void attach(ViewGroup root, WebViewContext webview) {
        android.view.View view = webview.getPageController().getView();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        root.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Stops and drops the started plugins (the host activity has gone). */
    public static synchronized void shutdown() {
        for (FeatureModule feature : features.values()) {
            if (feature instanceof LifecycleListener) {
                ((LifecycleListener) feature).onStop();
            }
            feature.dispose(null);
        }
        features.clear();
        activity = null;
        if (current != null) {
            current.destroy();
            current = null;
        }
    }

    static Context context() {
        return core == null ? null : core.getContext();
    }
}
