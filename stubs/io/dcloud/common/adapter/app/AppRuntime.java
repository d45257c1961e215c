// Stand-in for the DCloud H5+ runtime (io.dcloud), not served: holder of the application context
// (set by AppInfoHelper.init). Not the same as the interface io.dcloud.common.core.AppRuntime.
package io.dcloud.common.adapter.app;

import android.content.Context;

public class AppRuntime {

    public static Context context;
}
