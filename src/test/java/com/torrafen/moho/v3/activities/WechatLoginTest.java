/*
 * Drives the WeChat button on LoginActivity01. UMShareAPI.answer chooses how the authorisation
 * replies: authorised with or without a profile, refused, cancelled, or client not installed. The
 * success test checks the user cached by quick login and the route to BindPhoneActivity. The
 * refusal test checks the message for each reply in turn. The @After puts the answer back to
 * NOT_INSTALLED so that an answer set in one test does not carry into the next.
 */
package com.torrafen.moho.v3.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.torrafen.moho.AppDriver;
import com.torrafen.moho.R;
import com.torrafen.moho.base.App;
import com.torrafen.moho.data.pojo.User;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** LoginActivity01's WeChat button (rl_login), with the Umeng stand-in answering as the WeChat client. */
@RunWith(RobolectricTestRunner.class)
public class WechatLoginTest {

    @Before
    public void reset() throws Exception {
        AppDriver.server().reset();
    }

    @After
    public void noClient() {
        UMShareAPI.answer(UMShareAPI.Answer.NOT_INSTALLED, null);
    }

    @Test
    public void wechatSignInLogsInThroughQuickLogin() {
        AppDriver app = AppDriver.launch();
        Map<String, String> profile = new HashMap<>();
        profile.put("openid", "wx-openid-1004");
        profile.put("unionid", "wx-union-1004");
        profile.put("headimgurl", "");
        profile.put("nickname", "微信用户");
        // The profile's openid and unionid are what the login sends on, and this answer is used by
        // the click below.
        UMShareAPI.answer(UMShareAPI.Answer.AUTHORISED, profile);
        app.click(R.id.rl_login);
        // quickLogin on the "wx" channel found the WeChat user; without a phone it goes on to bind one
        User user = (User) App.getInstance().getUserCache().get();
        assertEquals("1004", user.pId);
        // The cached token is not wx-token-1004, the value other tests set by hand for this user.
        assertFalse("wx-token-1004".equals(user.token));
        assertEquals(BindPhoneActivity.class, app.current().getClass());
    }

    @Test
    public void wechatRefusalsShowTheirMessages() {
        AppDriver app = AppDriver.launch();
        app.click(R.id.rl_login);
        assertEquals("请安装微信客户端", ShadowToast.getTextOfLatestToast());
        UMShareAPI.answer(UMShareAPI.Answer.REFUSED, null);
        app.click(R.id.rl_login);
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
        // An authorised reply with a null profile fails at the user-info step.
        UMShareAPI.answer(UMShareAPI.Answer.AUTHORISED, null);
        app.click(R.id.rl_login);
        assertEquals("获取用户信息失败", ShadowToast.getTextOfLatestToast());
        // a cancel only closes the waiting dialog: the code shows no message for it
        UMShareAPI.answer(UMShareAPI.Answer.CANCELLED, null);
        // Toasts are counted rather than read, because the latest toast still holds the previous
        // message after a cancel.
        int toasts = ShadowToast.shownToastCount();
        app.click(R.id.rl_login);
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(LoginActivity01.class, app.current().getClass());
        // After the cancel, nothing has been cached and the screen is still login.
        assertEquals(null, App.getInstance().getUserCache().get());
    }
}
