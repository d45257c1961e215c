// Stand-in for the DCloud H5+ runtime (io.dcloud), not served: the runtime's broadcast receiver base,
// which forwards each broadcast to handle().
package io.dcloud.runtime.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class AppReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        handle(context, intent);
    }

    protected abstract void handle(Context context, Intent intent);
}
