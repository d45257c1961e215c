// Stand-in for the DCloud H5+ runtime (io.dcloud), not served: base of a native JS plugin (the SDK's
// StandardFeature). A call from the page "plus.bridge.exec(service, action, args)" reaches the public
// method named action(WebViewContext, JSONArray) of the plugin registered under service.
package io.dcloud.common.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import org.json.JSONArray;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class StandardFeature implements DPluginHost {

    protected AbstractComponent mFeatureMgr;
    protected String mFeatureName;
    private Context context;
    private Activity activity;

    @Override
    public void initDPlugin(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    @Override
    public Activity getDPluginActivity() {
        return activity;
    }

    @Override
    public Context getDPluginContext() {
        return context;
    }

    @Override
    public void init(AbstractComponent proxy, String name) {
        mFeatureMgr = proxy;
        mFeatureName = name;
    }

    /** Calls action(pWebview, new JSONArray(args)); a String result goes back to the page. */
    @Override
    public String execute(WebViewContext pWebview, String action, String[] args) {
        JSONArray array = new JSONArray();
        if (args != null) {
            for (String arg : args) {
                array.put(arg);
            }
        }
        try {
            Method method = getClass().getMethod(action, WebViewContext.class, JSONArray.class);
            Object result = method.invoke(this, pWebview, array);
            return result instanceof String ? (String) result : null;
        } catch (NoSuchMethodException | IllegalAccessException e) {
            android.util.Log.w("StandardFeature", mFeatureName + " has no action " + action);
            return null;
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        }
    }

    @Override
    public void dispose(String id) {
    }

    @Override
    public void onStart(Context cx, Bundle savedInstanceState, String[] args) {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public boolean onExecute(EventListener.SystemEvent event, Object obj) {
        return false;
    }
}
