// Stand-in for the realtime database client (Wilddog/Firebase-style SDK), not served: the SDK's error
// type (WilddogError; the app's obfuscated com.k.a.r). The in-tree com.k.a.sync code names it LikeErrorAction.
package com.realtime.client;

public class LikeErrorAction {

    public static final int WRITE_CANCELED = -25;
    public static final int UNKNOWN_ERROR = -999;

    private final int code;
    private final String message;

    public LikeErrorAction(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "LikeErrorAction: " + code + " " + message;
    }
}
