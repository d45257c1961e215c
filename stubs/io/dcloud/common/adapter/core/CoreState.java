// Stand-in for the DCloud H5+ runtime (io.dcloud), not served: runtime core state; reset() clears it.
package io.dcloud.common.adapter.core;

public class CoreState {

    private static boolean started;

    public static void setStarted(boolean value) {
        started = value;
    }

    public static boolean isStarted() {
        return started;
    }

    public static void reset() {
        started = false;
    }
}
