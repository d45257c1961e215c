/*
 * Checks the class list that opens after login. It shows the user's classes, sets the push tags,
 * caches the list under the user id, and remembers the last class opened so the next launch goes
 * straight to that class. The second test covers an account with no classes, a reload after the
 * session is lost, and a pull to refresh against a broken route, each with its notice or toast.
 * reload asks the list to load again by broadcast.
 */
package com.torrafen.moho.v3.fragment.first.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.igexin.sdk.PushManager;
import com.torrafen.moho.AppDriver;
import com.torrafen.moho.R;
import com.torrafen.moho.common.LoginPrefs;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FirstHomeMainFragmentTest {

    @Test
    public void listsMyClassesCachesThemAndReopensTheLastOne() throws Exception {
        AppDriver.server().reset();
        AppDriver app = AppDriver.loginAs("13800000001");
        String screen = app.screen();
        assertTrue(screen, screen.contains("大一班\n示例教育 阳光幼儿园\n3人"));
        // The push tags are set from the loaded class list, in this order.
        assertEquals(Arrays.asList("ANDROID", "User", "SP_1", "SC_1_11", "C_1_11_21"), PushManager.getInstance().getTags());
        // The class list JSON is cached under the user id 1001.
        assertTrue(LoginPrefs.getClassItemsJson(app.current(), "1001").contains("大一班"));

        app.clickText("大一班");
        assertEquals("21", LoginPrefs.getLastClassId(app.current()));
        // the next start opens the last class at once
        app = AppDriver.launch();
        assertTrue(app.screen(), app.screen().contains("返回\n大一班\n任务\n新任务"));
    }

    @Test
    public void emptyListRefusalsAndErrorsShowNotices() throws Exception {
        AppDriver.server().reset();
        // 13800000004 has no classes, so the empty notice is shown.
        AppDriver app = AppDriver.loginAs("13800000004");
        assertNotNull(app.screen(), AppDriver.withText(app.current().getWindow().getDecorView(), "您还没有加入班级，快去加入吧"));

        AppDriver.server().reset(); // the session is gone: code 0
        reload(app);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertNotNull(AppDriver.withText(app.current().getWindow().getDecorView(), "网络好像出了点问题，请稍后再试"));

        AppDriver.server().breakRoute("UserEveries/getClass");
        ShadowToast.reset();
        // A drag of -600 pulls the list down on ptr_layput, which refreshes.
        Tab0.drag(app, app.shown(R.id.ptr_layput), -600); // pull to refresh
        assertEquals("获取数据失败", ShadowToast.getTextOfLatestToast());
    }

    private static void reload(AppDriver app) {
        // The broadcast uses the same string for its action and its extra key; with value 7 it
        // makes the list load again, as the assertions after the call show.
        Intent intent = new Intent("torrafen_system_operation_response").putExtra("torrafen_system_operation_response", 7);
        app.current().sendBroadcast(intent);
        app.settle();
    }
}
