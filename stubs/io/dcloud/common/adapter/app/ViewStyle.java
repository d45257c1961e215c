// Stand-in for the DCloud H5+ runtime (io.dcloud), not served: the style of a page view, as JSON.
package io.dcloud.common.adapter.app;

import org.json.JSONObject;

public class ViewStyle {

    public final JSONObject json;

    public ViewStyle(JSONObject json) {
        this.json = json;
    }
}
