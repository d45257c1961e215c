/*
 * Drives LoginActivity01 as a user would: it types into the phone and SMS-code fields, taps the
 * buttons and reads the latest toast after each tap. The replacement server issues the code, so a
 * test reads it back with issuedCode and can answer wrongly or take the server offline. Fields
 * keep their text between steps, so each check depends on what earlier steps typed. The last test
 * sends raw touches to check that the keyboard hides when the user touches outside the focused
 * field.
 */
package com.torrafen.moho.v3.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.torrafen.moho.AppDriver;
import com.torrafen.moho.R;
import com.torrafen.moho.base.App;
import com.torrafen.moho.data.pojo.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Log in on LoginActivity01 with phone number and SMS code. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {
    private static final String PHONE = "13800000001";

    @Before
    public void reset() throws Exception {
        AppDriver.server().reset();
    }

    @Test
    public void phoneAndSmsCodeLogIn() {
        AppDriver app = AppDriver.launch();
        // Asking for a code makes the server record one for the number, and the toast confirms it
        // was sent.
        app.type(R.id.et_account, PHONE).click(R.id.tv_get_captcha);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        app.type(R.id.et_captcha, AppDriver.server().issuedCode(PHONE)).click(R.id.tv_login);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MasterActivity.class, app.current().getClass());
        // A successful login stores the user in the app's user cache; its mobile field must equal
        // the number typed.
        assertEquals(PHONE, ((User) App.getInstance().getUserCache().get()).uMobile);
    }

    @Test
    public void loginChecksShowTheirMessages() {
        AppDriver app = AppDriver.launch();
        // The account field starts empty. Then "1380000000" (ten digits) and "23800000001" (eleven
        // digits, but starting with 2) are both refused as incorrect. Later, the valid number with
        // no code asks for the code, and the three-digit code "123" fails the length check.
        toast(app.click(R.id.tv_get_captcha), "请输入手机号码");
        toast(app.type(R.id.et_account, "1380000000").click(R.id.tv_get_captcha), "请输入正确手机号码");
        toast(app.type(R.id.et_account, "").click(R.id.tv_login), "请输入手机号码");
        toast(app.type(R.id.et_account, "23800000001").click(R.id.tv_login), "请输入正确手机号码");
        toast(app.type(R.id.et_account, PHONE).click(R.id.tv_login), "请输入验证码");
        toast(app.type(R.id.et_captcha, "123").click(R.id.tv_login), "验证码位数不正确");
        ConnectivityManager cm = (ConnectivityManager) app.current().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the code request never reaches the server, so no code is issued
        // and the latest toast is still the wrong-length one from before.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.click(R.id.tv_get_captcha); // no network: no request, no message
        assertNull(AppDriver.server().issuedCode(PHONE));
        assertEquals("验证码位数不正确", ShadowToast.getTextOfLatestToast());
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.click(R.id.tv_get_captcha);
        // The wrong code is four digits that differ from the issued one, so the server's own error
        // message is what gets toasted.
        String wrong = AppDriver.server().issuedCode(PHONE).equals("0000") ? "1111" : "0000";
        toast(app.type(R.id.et_captcha, wrong).click(R.id.tv_login), "验证码错误"); // the server's msg
        // Offline, the login request fails: the activity stays on screen and no user is cached.
        AppDriver.server().setOffline(true);
        toast(app.click(R.id.tv_login), "登录失败");
        assertEquals(LoginActivity01.class, app.current().getClass());
        assertNull(App.getInstance().getUserCache().get());

        // Back finishes the login screen and leaves no current activity.
        app.back(); // leaves the app
        assertNull(app.current());
    }

    /** The user taps into the phone field and the keyboard comes up, then taps inside it and below it. */
    @Test
    public void touchOutsideTheFocusedFieldHidesTheKeyboard() {
        AppDriver app = AppDriver.launch();
        View phone = app.current().findViewById(R.id.et_account);
        // Both the view and the activity's shadow are given the focus, so the activity reports
        // this field as the focused one.
        phone.requestFocus();
        shadowOf(app.current()).setCurrentFocus(phone);
        InputMethodManager imm = (InputMethodManager) app.current().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(phone, 0);
        int[] at = new int[2];
        phone.getLocationInWindow(at);
        // The first touch lands at the field's centre in window coordinates, and the keyboard
        // stays up. The second lands at the top plus three heights. For a field at y 100 with
        // height 40, that is y 220, well below the field's bottom at 140, so the keyboard hides.
        touch(app, at[0] + phone.getWidth() / 2, at[1] + phone.getHeight() / 2);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        touch(app, at[0] + phone.getWidth() / 2, at[1] + phone.getHeight() * 3);
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    private static void touch(AppDriver app, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent; settle then runs whatever the down event posted.
        app.current().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        app.settle();
    }

    /**
     * The driver argument only keeps the calls chained; the check reads the latest toast from
     * anywhere in the app.
     */
    private static void toast(AppDriver app, String expected) {
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }
}
