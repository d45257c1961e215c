// Stand-in for the DCloud H5+ runtime (io.dcloud), not served: app-wide state; release() clears it.
package io.dcloud.common.adapter.app;

public class AppState {

    public static void release() {
        AppRuntime.context = null;
    }
}
