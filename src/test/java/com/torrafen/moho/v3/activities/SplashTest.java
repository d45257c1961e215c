/*
 * Checks where SplashActivity routes a cached user on start. It logs the user in again and sends
 * them to BindPhoneActivity or MasterActivity, drops to LoginActivity01 when the server refuses
 * the token, and when offline decides by the time of the last login. restart closes every activity
 * and launches again, while App's user cache and LoginPrefs carry over, so each route starts from
 * a fresh splash. The last test builds the splash by hand to check that pressing Back cancels its
 * delayed move to login.
 */
package com.torrafen.moho.v3.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.torrafen.moho.AppDriver;
import com.torrafen.moho.R;
import com.torrafen.moho.base.App;
import com.torrafen.moho.common.LoginPrefs;
import com.torrafen.moho.data.pojo.User;
import com.torrafen.moho.data.repository.TaskRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The splash logs a cached user in again and routes by the bound state; offline, the 13-day rule. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Before
    public void reset() throws Exception {
        // Each test gets a fresh server, so tokens issued in one test are unknown to the next.
        AppDriver.server().reset();
    }

    /** Closes the app (all its activities) and starts it again from the launcher. */
    private static AppDriver restart(AppDriver app) {
        // The settle lets the finishes run before the new launch, so the new AppDriver starts from
        // the splash alone.
        app.current().finishAffinity();
        app.settle();
        return AppDriver.launch();
    }

    @Test
    public void cachedUserIsLoggedInAgainAndRouted() {
        // no baby yet (getInfo gives babyName "null"), then a WeChat user without a phone: both go to binding
        AppDriver app = restart(AppDriver.loginAs("13900000009"));
        assertEquals(BindPhoneActivity.class, app.current().getClass());
        // This user holds only the token wx-token-1004 and no phone number, so the splash sends
        // them to binding as well.
        User wx = new User();
        wx.token = "wx-token-1004";
        App.getInstance().setUser(wx);
        app = restart(app);
        assertEquals(BindPhoneActivity.class, app.current().getClass());

        // The cached WeChat user is cleared first so that loginAs starts without it.
        App.getInstance().setUser(null);
        app.current().finishAffinity();
        app = AppDriver.loginAs("13800000001");
        assertEquals(MasterActivity.class, restart(app).current().getClass());
    }

    @Test
    public void refusedAutoLoginDropsTheSession() throws Exception {
        AppDriver app = AppDriver.loginAs("13800000001");
        AppDriver.server().reset(); // the server forgets the token
        app = restart(app);
        assertEquals(LoginActivity01.class, app.current().getClass());
        assertEquals("13800000001", ((TextView) app.current().findViewById(R.id.et_account)).getText().toString()); // last account
        // A refusal clears both the stored session and the in-memory user cache, not only the
        // route.
        assertNull(TaskRepository.loadSession());
        assertNull(App.getInstance().getUserCache().get());
    }

    @Test
    public void offlineStartFollowsThe13DayRule() {
        AppDriver app = AppDriver.loginAs("13800000001");
        // While the server is offline, the automatic login cannot answer, so the splash decides by
        // the last login time; this login has only just happened.
        AppDriver.server().setOffline(true);
        app = restart(app);
        assertEquals(MasterActivity.class, app.current().getClass());

        // A last login time 13 days back sends the user to login instead of MasterActivity.
        LoginPrefs.saveLastLoginTime(app.current(), System.currentTimeMillis() - 13L * 24 * 3600 * 1000);
        assertEquals(LoginActivity01.class, restart(app).current().getClass());
    }

    @Test
    public void backOnTheSplashOpensNoLoginLater() {
        App.getInstance().setUser(null);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // The permission screen started on first run is taken off the queue, so the final check
        // sees only starts that come after Back.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // the first-run permission request
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        // The main looper is moved on by 3 seconds, so a delayed start still posted by the
        // destroyed splash would have run by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()); // the delayed login screen
    }
}
