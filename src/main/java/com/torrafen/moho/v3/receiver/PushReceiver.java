/*
 * Turns push-service broadcasts into notifications, with the broadcast's "action" extra picking
 * the branch. In the 10001 branch it acknowledges the message, records any payload and always
 * posts a notification, while the 10002 branch only logs the client id. showNotification reads a
 * title, content and action code from the payload JSON, uses the code both to choose the tap
 * target and as the notification id, and relies on the Context that onReceive stores first.
 */
package com.torrafen.moho.v3.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.igexin.sdk.PushManager;
import com.torrafen.moho.R;
import com.torrafen.moho.base.App;
import com.torrafen.moho.common.tools.DateUtils2;
import com.torrafen.moho.common.tools.MHActivityManagerUtil;
import com.torrafen.moho.v3.activities.MessageActivity;
import com.torrafen.moho.v3.activities.SplashActivity;
import com.torrafen.moho.v3.event.PushMessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class PushReceiver extends BroadcastReceiver {

    private final String tag = "PushReceiver";
    /**
     * These are values of the payload JSON "action" field; 0 is also what a missing or unparsable
     * field yields, so that case routes to the splash screen.
     */
    public static final int ACTION_OPEN_SPLASH = 0;
    public static final int ACTION_OPEN_MESSAGE = 1;

    private App app;

    private Context context;
    private NotificationManager notificationManager;

    public PushReceiver() {
        app = App.getInstance();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // This is kept in a field because showNotification reads it instead of taking a parameter,
        // so it must be set before that call.
        this.context = context;
        Bundle bundle = intent.getExtras();
        Log.d(this.tag, "onReceive() action=" + bundle.getInt("action"));
        switch (bundle.getInt("action")) {

            case 10001:
                // 获取透传数据
                byte[] payload = bundle.getByteArray("payload");
                String taskId = bundle.getString("taskid");
                String messageId = bundle.getString("messageid");
                // The acknowledgement is sent before the payload is checked, so it goes out even
                // when the payload is null.
                boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskId, messageId, 90001);
                Log.d(this.tag, "第三方回执接口调用" + (result ? "成功" : "失败"));

                if (payload != null) {
                    String data = new String(payload);
                    Log.d(this.tag, "receiver payload : " + data);
                    // payloadLog is static, so text from every receiver instance accumulates in
                    // one builder, one line per payload.
                    payloadLog.append(data);
                    payloadLog.append("\n");
                    Log.d(this.tag, "GeTui:" + data + "\n");
                }
                //有消息来的时候进行通知栏推送
                showNotification(bundle);
                break;
            case 10002:
                // 获取ClientID(CID)
                String cid = bundle.getString("clientid");
                Log.d(this.tag, "GeTui:" + cid);
                break;
            default:
                break;
        }
    }

    public static StringBuilder payloadLog = new StringBuilder();


    private void showNotification(Bundle bundle) {
        String packageName = context.getPackageName();
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        RemoteViews contentView = new RemoteViews(packageName, R.layout.customer_notitfication_layout);

        builder.setSmallIcon(R.mipmap.push_icon);
        builder.setContentText("");
        builder.setContentTitle("");
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.ic_launcher));

        byte[] payload = bundle.getByteArray("payload");
        String res = "";
        if (payload != null) {
            res = new String(payload);
        }
        String title = "";
        String content = "";
        int action = 0;
        try {
            // A null payload leaves res empty, so this throws; the catch leaves title and content
            // empty and action at 0, and the notification is still posted.
            JSONObject obj = new JSONObject(res);
            title = obj.optString("title");
            content = obj.optString("content");
            action = obj.optInt("action");
            obj.optInt("extra");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        contentView.setTextViewText(R.id.title, title);
        contentView.setTextViewText(R.id.content, content);
        String currentTime = DateUtils2.formatMillis(System.currentTimeMillis()+"","HH:mm");

        contentView.setTextViewText(R.id.time, currentTime);
        // These defaults are overwritten after build() by DEFAULT_SOUND alone.
        builder.setDefaults(0xFFFFFFFF);
        builder.setAutoCancel(true);
        builder.setContent(contentView);
        Intent intent = new Intent();
        // When activities are tracked, action 0 opens SplashActivity, 1 posts PushMessageEvent and
        // opens MessageActivity, and other values such as 2 keep the empty Intent; otherwise
        // SplashActivity opens.
        if (MHActivityManagerUtil.getInstance().getActivities().size() > 0) {
            if (action == ACTION_OPEN_SPLASH) {
                intent = new Intent(context, SplashActivity.class);
            } else if (action == ACTION_OPEN_MESSAGE) {
                EventBus.getDefault().post(new PushMessageEvent());
                intent = new Intent(context, MessageActivity.class);
            }
        } else {
            intent = new Intent(context, SplashActivity.class);
        }
        // Every notification uses request code 1 and FLAG_ONE_SHOT.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 1,
                intent, PendingIntent.FLAG_ONE_SHOT);
        builder.setContentIntent(contentIntent);
        Notification notification = builder.build();
        notification.defaults = Notification.DEFAULT_SOUND;
        // The action code is the notification id, so a later push with the same action replaces
        // the earlier notification; two action-1 pushes leave one entry.
        notificationManager.notify(action, notification);
    }
}
