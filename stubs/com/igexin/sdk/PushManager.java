// Stand-in for the GeTui push SDK (com.igexin.sdk.PushManager), not served: the push service is not
// rebuilt, so nothing comes from a push server. The client id (made once per process), the alias and
// the tags are kept in memory.
//
// How to deliver a push on this machine (a test, or a debug hook):
//     PushManager.getInstance().deliverPayload(context, "{\"title\":\"t\",\"content\":\"c\",\"action\":1}".getBytes());
// This sends, as the SDK does, a broadcast with action "com.igexin.sdk.action.<appid>" to the app's own
// package, with the extras the receiver reads: "action" = PushConsts.GET_MSG_DATA (10001), "payload"
// (byte[]), "taskid", "messageid", "appid". initialize() sends "action" = PushConsts.GET_CLIENTID
// (10002) with "clientid" the same way. <appid> is the application meta-data PUSH_APPID when the
// manifest has it, else DEFAULT_APP_ID ("PUSH_APPID"); the manifest declares the receiver for that action.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class PushManager {

    public static final String DEFAULT_APP_ID = "PUSH_APPID";
    private static final String TAG = "PushManager";
    private static final int MAX_TAGS = 200;
    private static PushManager instance;

    private String clientId;
    private boolean initialized;
    private boolean pushOn = true;
    private String alias;
    private final List<String> tags = new ArrayList<>();
    private int taskCounter;

    private PushManager() {
    }

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    public synchronized void initialize(Context context) {
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
        }
        initialized = true;
        Bundle extras = new Bundle();
        extras.putInt(PushConsts.CMD_ACTION, PushConsts.GET_CLIENTID);
        extras.putString(PushConsts.KEY_CLIENT_ID, clientId);
        send(context, extras);
    }

    /** Null until initialize has run, as with the SDK before it has registered. */
    public synchronized String getClientid(Context context) {
        return initialized ? clientId : null;
    }

    public synchronized boolean bindAlias(Context context, String alias) {
        if (!initialized || alias == null || alias.length() == 0) {
            return false;
        }
        this.alias = alias;
        return true;
    }

    public synchronized boolean unBindAlias(Context context, String alias, boolean isSeft) {
        if (!initialized || alias == null || !alias.equals(this.alias)) {
            return false;
        }
        this.alias = null;
        return true;
    }

    public synchronized String getAlias() {
        return alias;
    }

    /** Replaces all tags; an empty array clears them. Returns a PushConsts SETTAG_ code. */
    public synchronized int setTag(Context context, Tag[] tagArray, String sn) {
        if (tagArray == null) {
            return PushConsts.SETTAG_ERROR_NULL;
        }
        if (tagArray.length > MAX_TAGS) {
            return PushConsts.SETTAG_ERROR_COUNT;
        }
        tags.clear();
        for (Tag tag : tagArray) {
            if (tag != null && tag.getName() != null && !tags.contains(tag.getName())) {
                tags.add(tag.getName());
            }
        }
        Log.d(TAG, "setTag sn=" + sn + " tags=" + tags);
        return PushConsts.SETTAG_SUCCESS;
    }

    public synchronized List<String> getTags() {
        return Collections.unmodifiableList(new ArrayList<>(tags));
    }

    /** The SDK reports the receipt to its server; here it is only logged. */
    public boolean sendFeedbackMessage(Context context, String taskid, String messageid, int actionid) {
        if (taskid == null || messageid == null) {
            return false;
        }
        Log.d(TAG, "feedback task=" + taskid + " message=" + messageid + " action=" + actionid);
        return true;
    }

    public synchronized void turnOnPush(Context context) {
        pushOn = true;
    }

    public synchronized void turnOffPush(Context context) {
        pushOn = false;
    }

    public synchronized boolean isPushTurnedOn(Context context) {
        return pushOn;
    }

    /**
     * Delivers a pass-through message to the app's receiver as the SDK would. Returns false (nothing
     * sent) when push is off or initialize has not run.
     */
    public boolean deliverPayload(Context context, byte[] payload) {
        String taskId;
        synchronized (this) {
            if (!initialized || !pushOn) {
                return false;
            }
            taskCounter++;
            taskId = "task" + taskCounter;
        }
        Bundle extras = new Bundle();
        extras.putInt(PushConsts.CMD_ACTION, PushConsts.GET_MSG_DATA);
        extras.putByteArray(PushConsts.KEY_PAYLOAD, payload);
        extras.putString(PushConsts.KEY_TASK_ID, taskId);
        extras.putString(PushConsts.KEY_MESSAGE_ID, UUID.randomUUID().toString());
        send(context, extras);
        return true;
    }

    public static String getAppId(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("PUSH_APPID") != null) {
                return String.valueOf(info.metaData.get("PUSH_APPID"));
            }
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            Log.w(TAG, "no PUSH_APPID meta-data", e);
        }
        return DEFAULT_APP_ID;
    }

    private static void send(Context context, Bundle extras) {
        String appId = getAppId(context);
        extras.putString(PushConsts.KEY_APP_ID, appId);
        Intent intent = new Intent(PushConsts.ACTION_PREFIX + appId);
        intent.setPackage(context.getPackageName());
        intent.putExtras(extras);
        context.sendBroadcast(intent);
    }
}
