// Stand-in for the DCloud H5+ runtime (io.dcloud), not served: the core (AppRuntime) of the stand-in
// runtime. It only carries the context, a status and the ready flag.
package io.dcloud.feature.internal.sdk;

import android.app.Activity;
import android.content.Context;

import io.dcloud.common.core.AppRuntime;
import io.dcloud.common.core.EventListener;
import io.dcloud.common.core.Handler2;

public class HostRuntime implements AppRuntime {

    private final Context context;
    private String status;
    private boolean ready;

    public HostRuntime(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public Object callRuntime(Handler2.ManagerType componentType, int methodId, Object args) {
        return null;
    }

    @Override
    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public void setReady(boolean ready) {
        this.ready = ready;
    }

    @Override
    public boolean handleActivity(Activity activity, EventListener.SystemEvent event, Object data) {
        return SDK.dispatchEvent(event, data);
    }

    @Override
    public boolean isStarted() {
        return ready;
    }
}
