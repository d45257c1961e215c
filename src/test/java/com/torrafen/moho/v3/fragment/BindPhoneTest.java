/*
 * Exercises BindPhoneFragment inside BindPhoneActivity. A user who has a phone only names a baby
 * and picks a relationship. A user without a phone must also enter a phone number and a code,
 * which comes from the server's issuedCode after tv_get_captcha, so the code must be requested
 * before it is typed. Each missing or malformed field gets its own toast. Two tests press Back
 * while a countdown or a delayed move is still pending and pass if no exception is thrown when
 * that work runs. Leaving by the title button asks for confirmation and returns to
 * LoginActivity01.
 */
package com.torrafen.moho.v3.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torrafen.moho.AppDriver;
import com.torrafen.moho.R;
import com.torrafen.moho.base.App;
import com.torrafen.moho.data.pojo.User;
import com.torrafen.moho.v3.activities.BindPhoneActivity;
import com.torrafen.moho.v3.activities.LoginActivity01;
import com.torrafen.moho.v3.activities.MasterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Bind phone and baby in BindPhoneFragment (BindPhoneActivity). */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest {

    @Before
    public void reset() throws Exception {
        AppDriver.server().reset();
    }

    /** Picks a relationship in the dialog that tv_baby_relationship opens. */
    private static void relation(AppDriver app, int position) {
        // Opens the relationship dialog and clicks the row at position, passing position as both
        // position and id and null as the view.
        app.click(R.id.tv_baby_relationship);
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_relationship);
        list.performItemClick(null, position, position);
        app.settle();
    }

    private static void toast(AppDriver app, String expected) {
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newUserBindsBabyAndReachesMaster() {
        AppDriver app = AppDriver.loginAs("13900000009");
        assertEquals(BindPhoneActivity.class, app.current().getClass());
        assertEquals(View.GONE, app.current().findViewById(R.id.et_account).getVisibility()); // has a phone
        app.type(R.id.et_baby_name, "豆豆");
        // Position 1 gives 妈妈, as the next assertion checks; position 0 is used further down.
        relation(app, 1);
        assertEquals("妈妈", ((TextView) app.current().findViewById(R.id.tv_baby_relationship)).getText().toString());
        app.click(R.id.tv_bind);
        toast(app, "绑定成功");
        assertEquals(MasterActivity.class, app.current().getClass());
    }

    @Test
    public void userWithoutPhoneBindsPhoneThenBaby() {
        User wx = new User();
        wx.token = "wx-token-1004";
        App.getInstance().setUser(wx); // a WeChat login without a phone, cached
        AppDriver app = AppDriver.launch();
        assertEquals(BindPhoneActivity.class, app.current().getClass());

        // Each press of tv_bind reports the first field still missing or wrong, in this order:
        // baby name, relationship, phone, phone format, code, then code length. The chained type
        // calls fix one field per step.
        toast(app.click(R.id.tv_bind), "请输入宝宝姓名");
        toast(app.type(R.id.et_baby_name, "豆豆").click(R.id.tv_bind), "请选择与宝宝关系");
        relation(app, 0);
        toast(app.click(R.id.tv_bind), "请输入手机号码");
        // A 10-digit number gets the format message, while the 11-digit number on the next step
        // passes on to the code check.
        toast(app.type(R.id.et_account, "1390000000").click(R.id.tv_bind), "请输入正确手机号码");
        toast(app.type(R.id.et_account, "13800000002").click(R.id.tv_bind), "请输入验证码");
        // A 2-digit code fails the length check, so no bind request is sent.
        toast(app.type(R.id.et_captcha, "12").click(R.id.tv_bind), "验证码位数不正确");

        // a phone of another account: bindPhone refuses, the baby is not bound
        toast(app.click(R.id.tv_get_captcha), "验证码已发送");
        // 13800000002 is already the login of another test account, so bindPhone refuses and the
        // screen stays.
        toast(app.type(R.id.et_captcha, AppDriver.server().issuedCode("13800000002")).click(R.id.tv_bind), "该手机号已绑定其他账户");
        assertEquals(BindPhoneActivity.class, app.current().getClass());
        Dialog loading = ShadowDialog.getLatestDialog();
        // The loading dialog is dismissed on a refusal too, not only on success.
        assertFalse(loading.isShowing());

        app.type(R.id.et_account, "13900000008").click(R.id.tv_get_captcha);
        app.type(R.id.et_captcha, AppDriver.server().issuedCode("13900000008")).click(R.id.tv_bind);
        toast(app, "绑定成功");
        assertEquals(MasterActivity.class, app.current().getClass());
        // A successful bind writes the new phone number into the cached user.
        assertEquals("13900000008", ((User) App.getInstance().getUserCache().get()).uMobile);
    }

    /** The user asks for a code and presses Back at once, before the countdown's first tick. */
    @Test
    public void leavingRightAfterAskingForACodeDoesNotCrash() throws InterruptedException {
        User wx = new User();
        wx.token = "wx-token-1004";
        App.getInstance().setUser(wx);
        AppDriver app = AppDriver.launch().type(R.id.et_account, "13900000008");
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        app.current().findViewById(R.id.tv_get_captcha).performClick();
        // One idle lets the captcha reply and its toast arrive, and Back follows before the
        // countdown ticks.
        main.idle();
        toast(app, "验证码已发送");
        // A null current activity means BindPhoneActivity finished and nothing is left under it.
        assertNull(app.back().current());
        // The loop sleeps until the main looper has new work queued, for at most 10 seconds, and
        // the idle after it runs that work against the finished activity.
        for (long end = System.currentTimeMillis() + 10000; main.isIdle() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        main.idle();
    }

    /** The bind succeeds and the user presses Back before the screen moves on by itself. */
    @Test
    public void leavingRightAfterBindingDoesNotCrash() throws InterruptedException {
        AppDriver app = AppDriver.loginAs("13900000009");
        app.type(R.id.et_baby_name, "豆豆");
        relation(app, 1);
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        app.current().findViewById(R.id.tv_bind).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        // The loop idles and sleeps until the loading dialog closes or 10 seconds pass; the sleep
        // gives work on other threads time to post back.
        for (long end = System.currentTimeMillis() + 10000; loading.isShowing() && System.currentTimeMillis() < end; ) {
            main.idle();
            Thread.sleep(20);
        }
        assertFalse(loading.isShowing());
        // Back is pressed after the bind succeeded but before the screen moves on by itself.
        assertNull(app.back().current());
    }

    @Test
    public void leavingGoesBackToLogin() {
        AppDriver app = AppDriver.loginAs("13900000009");
        app.click(R.id.title_left);
        assertEquals("确定放弃此次操作，切换账户登录吗？",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).getText().toString());
        // Confirming the dialog leaves binding for LoginActivity01.
        app.clickInDialog(R.id.dialog_ensure);
        assertEquals(LoginActivity01.class, app.current().getClass());
    }
}
