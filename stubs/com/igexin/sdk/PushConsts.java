// Stand-in for the GeTui push SDK (com.igexin.sdk), not served: the constants of the broadcasts the SDK
// sends to the app's receiver (bundle key "action") and of its call results.
package com.igexin.sdk;

public class PushConsts {

    /** Bundle key "action": a pass-through message; "payload" (byte[]), "taskid", "messageid". */
    public static final int GET_MSG_DATA = 10001;
    /** Bundle key "action": the client id; "clientid" (String). */
    public static final int GET_CLIENTID = 10002;

    public static final String CMD_ACTION = "action";
    public static final String KEY_PAYLOAD = "payload";
    public static final String KEY_CLIENT_ID = "clientid";
    public static final String KEY_TASK_ID = "taskid";
    public static final String KEY_MESSAGE_ID = "messageid";
    public static final String KEY_APP_ID = "appid";

    /** setTag results. */
    public static final int SETTAG_SUCCESS = 0;
    public static final int SETTAG_ERROR_COUNT = 20001;
    public static final int SETTAG_ERROR_NULL = 20006;

    /** Action prefix; the broadcast action is this plus the app id. */
    public static final String ACTION_PREFIX = "com.igexin.sdk.action.";
}
