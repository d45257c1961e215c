/*
 * Checks, under Robolectric, that a message the fake server records reaches the GeTui PushManager
 * as a payload and shows as a notification whose title, text and tap target are read back. The
 * first test routes the server's pushes into PushManager and follows the tap into MessageActivity.
 * The second hands payloads to PushManager directly and expects the tap to start SplashActivity.
 */
package com.torrafen.moho.v3.receiver;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.igexin.sdk.PushManager;
import com.torrafen.moho.AppDriver;
import com.torrafen.moho.R;
import com.torrafen.moho.v3.activities.MessageActivity;
import com.torrafen.moho.v3.activities.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A message the server records for the user comes as a GeTui payload and shows as a notification. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {
    private final Application context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Clears the shared fake server before each test so messages or pushers from an earlier
        // test do not leak in.
        AppDriver.server().reset();
    }

    @Test
    public void aRecordedMessageIsPushedAndItsNotificationOpensTheMessages() {
        AppDriver app = AppDriver.loginAs("13800000001");
        // Every push the server sends goes to PushManager as raw payload bytes; the lambda does
        // not use its first argument, pId.
        AppDriver.server().setPusher((pId, payload) -> PushManager.getInstance().deliverPayload(context, payload));
        JsonObject m = new JsonObject();
        m.addProperty("umType", "system");
        m.addProperty("umTitle", "班级通知");
        m.addProperty("umText", "明天放假");
        AppDriver.server().addMessage("1001", m);
        app.settle();

        Notification n = notification(1);
        assertEquals("班级通知", text(n, R.id.title));
        assertEquals("明天放假", text(n, R.id.content));
        // The saved intent is the one wrapped in the notification's PendingIntent, so the tap
        // target can be checked without sending it.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MessageActivity.class.getName(), tap.getComponent().getClassName());
        // Starting that intent from the current screen stands in for the user tapping the
        // notification.
        app.current().startActivity(tap);
        app.settle();
        assertEquals(MessageActivity.class, app.current().getClass());
        assertTrue(app.screen(), app.screen().contains("班级通知"));
    }

    @Test
    public void withNoScreenOpenOrActionZeroTheTapStartsTheApp() {
        AppDriver app = AppDriver.launch();
        // This payload skips the server and carries title, content and action directly.
        PushManager.getInstance().deliverPayload(context, "{\"title\":\"t0\",\"content\":\"c\",\"action\":0}".getBytes(UTF_8));
        app.settle();
        // Each notification is looked up under the id equal to its payload's action, 0 here and 1
        // below.
        assertEquals(SplashActivity.class.getName(), shadowOf(notification(0).contentIntent).getSavedIntent().getComponent().getClassName());

        app.back(); // the login screen closes: no screen of the app is open
        PushManager.getInstance().deliverPayload(context, "{\"title\":\"t1\",\"content\":\"c\",\"action\":1}".getBytes(UTF_8));
        app.settle();
        Notification n = notification(1);
        assertEquals("t1", text(n, R.id.title));
        assertEquals(SplashActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    private Notification notification(int id) {
        Notification n = shadowOf(context.getSystemService(NotificationManager.class)).getNotification(id);
        // A missing notification fails with its id named, not with a NullPointerException later.
        if (n == null) throw new AssertionError("no notification " + id);
        return n;
    }

    private String text(Notification n, int id) {
        // apply inflates the notification's RemoteViews into a real view with no parent, so its
        // TextViews can be found by id.
        View v = n.contentView.apply(context, null);
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
