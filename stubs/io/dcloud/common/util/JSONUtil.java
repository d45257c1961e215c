// Stand-in for the DCloud H5+ runtime (io.dcloud), not served: org.json helpers used by LayoutNode.
package io.dcloud.common.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class JSONUtil {

    /** Null when the text is not a JSON object. */
    public static JSONObject createJSONObject(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }

    /** Copies every key of from into to, replacing keys already there. */
    public static void combineJSONObject(JSONObject to, JSONObject from) {
        if (to == null || from == null) {
            return;
        }
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                to.put(key, from.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /** The value as text, or null when the key is absent or null. */
    public static String getString(JSONObject json, String key) {
        if (json == null || json.isNull(key)) {
            return null;
        }
        return json.optString(key, null);
    }
}
