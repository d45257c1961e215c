// Stand-in for the DCloud H5+ runtime (io.dcloud), not served: the SDK's entry class, which the host
// activity drives. onCreate starts the stand-in core and then calls the activity's CoreListener
// (posted to the main thread): onCoreReady(core), then onCoreInitEnd(core). The activity's key,
// menu and result events go to the started plugins (EventListener.onExecute); onStop ends them.
package io.dcloud;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import io.dcloud.common.adapter.core.CoreState;
import io.dcloud.common.core.AppRuntime;
import io.dcloud.common.core.EventListener;
import io.dcloud.common.core.FeatureModule;
import io.dcloud.common.core.LifecycleListener;
import io.dcloud.feature.internal.sdk.HostRuntime;
import io.dcloud.feature.internal.sdk.SDK;

public class EntryProxy {

    private final AppRuntime.CoreListener listener;
    private AppRuntime core;
    private SDK.IntegratedMode mode;

    private EntryProxy(AppRuntime.CoreListener listener) {
        this.listener = listener;
    }

    public static EntryProxy init(Activity activity, AppRuntime.CoreListener listener) {
        return new EntryProxy(listener);
    }

    public void onCreate(Activity activity, Bundle savedInstanceState, SDK.IntegratedMode mode, Object extra) {
        this.mode = mode;
        core = new HostRuntime(activity);
        CoreState.setStarted(true);
        final AppRuntime started = core;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (core != started || listener == null) {
                    return;
                }
                listener.onCoreReady(started);
                listener.onCoreInitEnd(started);
            }
        });
    }

    public SDK.IntegratedMode getMode() {
        return mode;
    }

    public boolean onActivityExecute(Activity activity, EventListener.SystemEvent event, Object data) {
        return core != null && core.handleActivity(activity, event, data);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        onActivityExecute(activity, EventListener.SystemEvent.onNewIntent, intent);
    }

    public void onConfigurationChanged(Activity activity, int orientation) {
        onActivityExecute(activity, EventListener.SystemEvent.onConfigurationChanged, orientation);
    }

    public void onPause(Activity activity) {
        for (FeatureModule feature : features()) {
            if (feature instanceof LifecycleListener) {
                ((LifecycleListener) feature).onPause();
            }
        }
    }

    public void onResume(Activity activity) {
        for (FeatureModule feature : features()) {
            if (feature instanceof LifecycleListener) {
                ((LifecycleListener) feature).onResume();
            }
        }
    }

    public void onStop(Activity activity) {
        if (listener != null) {
            listener.onCoreStop();
        }
        core = null;
        CoreState.reset();
        SDK.shutdown();
    }

    private static Iterable<FeatureModule> features() {
        return SDK.startedFeatureList();
    }
}
