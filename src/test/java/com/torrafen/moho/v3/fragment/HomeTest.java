/*
 * Checks MasterActivity with HomeFragment in fl_container. It covers the four tab roots, Back
 * handling, fragments opened over home, and the update dialog shown when the server offers a newer
 * version. shownTab reads which child of HomeFragment is not hidden, top reads the last fragment
 * of the activity, and Reselected records PositionHolder events from EventBus. Each test logs in
 * as 13800000001 on a freshly reset server.
 */
package com.torrafen.moho.v3.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.torrafen.moho.AppDriver;
import com.torrafen.moho.R;
import com.torrafen.moho.v3.activities.MasterActivity;
import com.torrafen.moho.v3.event.PositionHolder;
import com.torrafen.moho.v3.fragment.first.FirstFragment;
import com.torrafen.moho.v3.fragment.first.child.JoinClassFragment;
import com.torrafen.moho.v3.fragment.fourth.FourthFragment;
import com.torrafen.moho.v3.fragment.fourth.child.PersonalFragment;
import com.torrafen.moho.v3.fragment.fourth.child.SettingsFragment;
import com.torrafen.moho.v3.fragment.second.SecondFragment;
import com.torrafen.moho.v3.fragment.third.ThirdFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** MasterActivity and HomeFragment, the four tabs, back handling and the update check on start. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void reset() throws Exception {
        AppDriver.server().reset();
    }

    /** The tab root shown under HomeFragment. */
    private static Class<?> shownTab(AppDriver app) {
        // The tab roots are child fragments of HomeFragment, switched by hiding and showing, so
        // the first one not hidden is the tab on screen; it returns null if all are hidden.
        Fragment home = ((FragmentActivity) app.current()).getSupportFragmentManager().findFragmentById(R.id.fl_container);
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (!f.isHidden()) return f.getClass();
        }
        return null;
    }

    /** The fragment on top of the activity (HomeFragment unless one was started over it). */
    private static Class<?> top(AppDriver app) {
        List<Fragment> all = ((FragmentActivity) app.current()).getSupportFragmentManager().getFragments();
        // The last entry of the activity's fragment list is taken as the one on top.
        return all.get(all.size() - 1).getClass();
    }

    public static class Reselected {
        final List<Integer> positions = new ArrayList<>();

        @Subscribe
        public void on(PositionHolder event) {
            positions.add(event.position);
        }
    }

    @Test
    public void loginShowsFourTabsThatSwitch() {
        AppDriver app = AppDriver.loginAs("13800000001");
        assertEquals(MasterActivity.class, app.current().getClass());
        assertEquals(FirstFragment.class, shownTab(app));
        assertEquals(SecondFragment.class, shownTab(app.clickText("发现")));
        assertEquals(ThirdFragment.class, shownTab(app.clickText("菜单")));
        assertEquals(FourthFragment.class, shownTab(app.clickText("我的")));

        Reselected reselected = new Reselected();
        // The subscriber is registered only after 我的 is shown, so only the second tap, a reselect,
        // is recorded; 3 is that fourth tab counted from 0.
        EventBus.getDefault().register(reselected);
        app.clickText("我的");
        assertEquals(Arrays.asList(3), reselected.positions);
        assertEquals(FourthFragment.class, shownTab(app));
    }

    @Test
    public void backGoesToTheFirstTabThenTwoBacksLeave() {
        AppDriver app = AppDriver.loginAs("13800000001").clickText("我的");
        // Back on any tab but the first returns to the first tab instead of leaving.
        assertEquals(FirstFragment.class, shownTab(app.back()));
        // The first Back on the first tab only shows a toast, and the second one finishes the
        // activity.
        app.back();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertEquals(MasterActivity.class, app.current().getClass());
        assertNull(app.back().current());
    }

    /** The user turns the phone, opens the 我的 tab, then presses Back. */
    @Test
    public void backAfterRotationGoesToTheFirstTab() {
        // recreate rebuilds the activity as a rotation would, and tab switching and Back must
        // still work afterwards.
        AppDriver app = AppDriver.loginAs("13800000001").recreate();
        assertEquals(FourthFragment.class, shownTab(app.clickText("我的")));
        assertEquals(FirstFragment.class, shownTab(app.back()));
    }

    @Test
    public void postedFragmentsOpenOverHome() {
        AppDriver app = AppDriver.loginAs("13800000001");
        assertEquals(HomeFragment.class, top(app));
        assertEquals(JoinClassFragment.class, top(app.clickText("+ 加入班级")));
        // Back closes JoinClassFragment before 我的 is opened.
        app.back().clickText("我的");
        assertEquals(PersonalFragment.class, top(app.click(R.id.rl_head_container)));
        assertEquals(SettingsFragment.class, top(app.back().click(R.id.rl_setting)));
    }

    @Test
    public void newerVersionOnServerOffersTheUpdate() {
        // The server reports version 2 with its download link, which the login sees as an update.
        AppDriver.server().setVersion(2, "2.0.0", "http://example.com/moho.apk");
        AppDriver app = AppDriver.loginAs("13800000001");
        assertEquals("新版本更新", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title)).getText().toString());
        app.clickInDialog(R.id.dialog_ensure);
        // The last intent started outside the app is the one from the dialog's confirm button.
        Intent view = app.startedElsewhere().get(app.startedElsewhere().size() - 1);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://example.com/moho.apk", view.getDataString());
        assertTrue(app.current() instanceof MasterActivity);
    }
}
