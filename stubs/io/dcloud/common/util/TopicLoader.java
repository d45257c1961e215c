// Stand-in for the DCloud H5+ runtime (io.dcloud), not served: the runtime's string/number helpers
// (under the name the tree gives them; unrelated to first.detail.TopicLoader).
package io.dcloud.common.util;

public class TopicLoader {

    /**
     * Turns a size value into pixels: "50%" of realValue, "12px" or "12" times scale; null, empty,
     * "auto" or a value that is not a number gives defValue.
     */
    public static int convertToScreenInt(String value, int realValue, int defValue, float scale) {
        if (value == null) {
            return defValue;
        }
        String v = value.trim();
        if (v.length() == 0 || "auto".equals(v)) {
            return defValue;
        }
        try {
            if (v.endsWith("%")) {
                return (int) (realValue * Float.parseFloat(v.substring(0, v.length() - 1)) / 100);
            }
            if (v.endsWith("px")) {
                v = v.substring(0, v.length() - 2);
            }
            return (int) (Float.parseFloat(v) * scale);
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public static boolean isEmpty(Object value) {
        return value == null || "".equals(value.toString()) || "null".equals(value.toString());
    }

    public static boolean isEquals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
