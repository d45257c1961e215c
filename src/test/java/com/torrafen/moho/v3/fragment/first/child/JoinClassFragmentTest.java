/*
 * Checks JoinClassFragment, opened from tv_join_class on the class list. Typing a code looks the
 * class up straight away and shows its school and name in tv_class_info, and tv_create then joins
 * that class. A join sends the user back to a list reloaded from the server. The second test walks
 * each message in turn: empty code, wrong length, already a member, unknown code, and a broken
 * lookup or join route. assertToast resets the toasts after each check so a later check cannot see
 * an old message.
 */
package com.torrafen.moho.v3.fragment.first.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.torrafen.moho.AppDriver;
import com.torrafen.moho.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JoinClassFragmentTest {

    @Test
    public void joinsAClassByItsInviteCode() throws Exception {
        AppDriver.server().reset();
        AppDriver app = AppDriver.loginAs("13800000001").click(R.id.tv_join_class);
        // Typing alone fills in the class info without any click, and the lower-case code is
        // accepted.
        app.type(R.id.et_invite_code, "abc123");
        assertEquals("示例教育 阳光幼儿园\n中二班", info(app));
        app.click(R.id.tv_create);
        assertEquals("加入班级成功", ShadowToast.getTextOfLatestToast());
        // back on the list, reloaded from the server: 1001 is now the second member of 中二班
        assertTrue(app.screen(), app.screen().contains("中二班\n示例教育 阳光幼儿园\n2人"));
    }

    @Test
    public void inviteCodeMessages() throws Exception {
        AppDriver.server().reset();
        AppDriver app = AppDriver.loginAs("13800000001").click(R.id.tv_join_class);
        // An empty code and a 5-character code are refused before any request is sent.
        assertToast("请输入邀请码", app.click(R.id.tv_create));
        app.type(R.id.et_invite_code, "ABC12");
        assertToast("请输入6位邀请码", app.click(R.id.tv_create));
        app.type(R.id.et_invite_code, "XYZ789");
        assertEquals("示例教育 阳光幼儿园\n大一班", info(app));
        assertToast("你已经是该班级的成员了", app.click(R.id.tv_create)); // the server's refusal; the screen stays
        app.type(R.id.et_invite_code, "ZZZ999");
        // The unknown-code toast comes from typing alone, and the info line is cleared.
        assertToast("邀请码不正确", app);
        assertEquals("", info(app));

        // Each broken route gets its own toast: the lookup fails while typing, and the join fails
        // on tv_create.
        AppDriver.server().breakRoute("Classes/getClassInfoByCode");
        assertToast("获取班级信息失败", app.type(R.id.et_invite_code, "ABC123"));
        AppDriver.server().breakRoute("Classes/joinClass");
        assertToast("加入班级失败", app.click(R.id.tv_create));
        // After a failed join the form is still on screen.
        assertTrue(app.current().findViewById(R.id.et_invite_code).isShown());
    }

    /** The class found for the code (the list rows below have a tv_class_info too). */
    private static String info(AppDriver app) {
        View v = app.current().findViewById(R.id.et_invite_code);
        while (v.findViewById(R.id.tv_class_info) == null) v = (View) v.getParent();
        return ((TextView) v.findViewById(R.id.tv_class_info)).getText().toString();
    }

    private static void assertToast(String text, AppDriver app) {
        assertEquals(text, ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
    }
}
