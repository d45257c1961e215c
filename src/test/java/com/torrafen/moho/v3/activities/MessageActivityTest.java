/*
 * Drives the messages screen through the UI: each test signs in with a seeded phone number, opens
 * the Me tab, taps the message row, and then checks which rows the list shows and which activity a
 * row opens. The replacement server's tables supply the rows. Tests change those tables, or take
 * the server offline, to reach the deleted-post, failure and expired-session cases.
 */
package com.torrafen.moho.v3.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.torrafen.moho.AppDriver;
import com.torrafen.moho.R;
import com.torrafen.moho.v3.event.PageRefreshEvent;
import com.torrafen.moho.v3.fragment.first.detail.CommentLoader;
import com.torrafen.moho.v3.fragment.first.detail.TaskCimmitListActivity;
import com.torrafen.moho.v3.fragment.first.detail.VoiceDetailActivity;
import com.torrafen.moho.v3.webview.SDK_WebView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The messages list, reached from the Me tab, and where its rows lead. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MessageActivityTest {

    @Before
    public void setUp() throws Exception {
        // The server's data and the comment loader are process-wide and outlive a test, so both
        // are reset before each test and start from the seed state.
        AppDriver.server().reset();
        CommentLoader.getInstance(null).reset();
    }

    private static AppDriver openMessages() {
        // The route to the screen is checked here once, so if it changes, every test fails at this
        // step rather than later on.
        AppDriver app = AppDriver.loginAs("13800000001").clickText("我的").click(R.id.rl_message);
        assertEquals(MessageActivity.class, app.current().getClass());
        return app;
    }

    @Test
    public void rowsOpenTheirLinkPostOrTask() {
        AppDriver app = openMessages();
        String screen = app.screen();
        for (String s : new String[]{"欢迎使用", "小红爸爸评论了你的动态", "大一班", "新任务：亲子体操"}) {
            assertTrue(s + " in " + screen, screen.contains(s));
        }
        // These taps show that the comment row opens the post's detail, the welcome row opens a
        // web page and the task row opens the task's submission list; back returns to the list
        // each time.
        app.clickText("小红爸爸评论了你的动态");
        assertEquals(VoiceDetailActivity.class, app.current().getClass());
        assertTrue(app.screen(), app.screen().contains("小明唱的儿歌"));
        app.back().clickText("欢迎使用");
        assertEquals(SDK_WebView.class, app.current().getClass());
        app.back().clickText("新任务：亲子体操");
        assertEquals(TaskCimmitListActivity.class, app.current().getClass());
        // a post deleted since: its detail says it could not be had
        AppDriver.server().table("posts").remove(1);
        // The row still shows after its post is removed from the server's posts table, but loading
        // the detail fails, and the app toasts its get-error string.
        app.back().clickText("小红爸爸评论了你的动态");
        assertEquals(app.current().getString(R.string.torrafen_get_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refreshShowsNewMessagesAndFailuresAreToasted() throws Exception {
        AppDriver app = openMessages();
        JsonObject m = new JsonObject();
        m.addProperty("umType", "system");
        m.addProperty("umTitle", "班级通知");
        m.addProperty("umText", "明天放假");
        AppDriver.server().addMessage("1001", m);
        // A page refresh event makes the open list reload from the server; settle lets the request
        // and the redraw finish before the screen is read.
        EventBus.getDefault().post(new PageRefreshEvent());
        app.settle();
        assertTrue(app.screen(), app.screen().contains("班级通知"));

        // With the server offline, the reload fails and the notice-error string is toasted.
        AppDriver.server().setOffline(true);
        EventBus.getDefault().post(new PageRefreshEvent());
        app.settle();
        assertEquals(app.current().getString(R.string.torrafen_notice_error), ShadowToast.getTextOfLatestToast());
        // After reset the server holds no session, so the next reload is refused and the app
        // toasts that the login has expired. The rows already loaded stay on screen.
        AppDriver.server().reset(); // the session is gone: the server refuses
        EventBus.getDefault().post(new PageRefreshEvent());
        app.settle();
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertTrue(app.screen(), app.screen().contains("班级通知"));
    }
}
