// Stand-in for the DCloud H5+ runtime (io.dcloud), not served: sends a result back to the page's
// JS callback (plus.bridge.callbackFromNative, defined by the stand-in runtime's page script).
package io.dcloud.common.util;

import io.dcloud.common.core.WebViewContext;

public class JSUtil {

    public static final int OK = 1;
    public static final int ERROR = 2;

    /** message is handed to the callback as a JS string. */
    public static void execCallback(WebViewContext webview, String callbackId, String message, int status, boolean keepCallback) {
        if (webview == null || callbackId == null || callbackId.length() == 0) {
            return;
        }
        String js = "window.plus&&plus.bridge&&plus.bridge.callbackFromNative(" + wrapJsVar(callbackId)
                + ",{status:" + status + ",message:" + wrapJsVar(message) + ",keepCallback:" + keepCallback + "});";
        webview.loadUrl("javascript:" + js);
    }

    /** A JS string literal holding value ("null" for null). */
    public static String wrapJsVar(String value) {
        if (value == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder("'");
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default: sb.append(c);
            }
        }
        return sb.append('\'').toString();
    }
}
