package com.torrafen.moho.v3.fragment.second.child.childpager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torrafen.moho.AppDriver;
import com.torrafen.moho.R;
import com.torrafen.moho.v3.view.BottomBar;
import com.torrafen.moho.v3.webview.SDK_WebView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The Discover tab's activities and hot columns, reached from the login as the user does. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class DiscoverPagesTest {

    /** Opens tab 1 (发现) of the main screen; returns its page fragment of the given type. */
    public static <T extends Fragment> T openDiscover(AppDriver app, Class<T> page) {
        BottomBar bar = AppDriver.find(app.current().getWindow().getDecorView(), BottomBar.class);
        ((ViewGroup) bar.getChildAt(0)).getChildAt(1).performClick();
        app.settle();
        return fragment(((FragmentActivity) app.current()).getSupportFragmentManager(), page);
    }

    static <T extends Fragment> T fragment(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T c = fragment(f.getChildFragmentManager(), type);
            if (c != null) return c;
        }
        return null;
    }

    static String row(RecyclerView list, int position) {
        StringBuilder sb = new StringBuilder();
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        for (int id : new int[]{R.id.tv_title, R.id.tv_status, R.id.tv_sign_up_info, R.id.tv_name, R.id.tv_views_num}) {
            TextView t = (TextView) item.findViewById(id);
            if (t != null) sb.append(sb.length() > 0 ? " " : "").append(t.getText());
        }
        return sb.toString();
    }

    /** The SDK_WebView start the tap asked for (taken before the driver opens it: WebPagesTest opens the H5 page). */
    static Intent webStarted() {
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SDK_WebView.class.getName(), web.getComponent().getClassName());
        return web;
    }

    /** A server time (as the server writes them) the given number of days from now. */
    public static String inDays(int days) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).format(new Date(System.currentTimeMillis() + days * 86400000L));
    }

    @Test
    public void activitiesShowStatusFromTheirTimesAndOpenTheirPage() throws Exception {
        AppDriver.server().reset();
        AppDriver app = AppDriver.loginAs("13800000001");
        FirstPagerFragment page = openDiscover(app, FirstPagerFragment.class);
        RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.recycler_view);
        // header (banner) + the three activities, newest start first
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("夏日科学营 即将开始 已有11/40人报名", row(list, 1));
        assertEquals("绘本阅读月 正在进行 已有132/500人报名", row(list, 2));
        assertEquals("春季亲子运动会 已结束 已有100/100人报名", row(list, 3));

        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent web = webStarted();
        assertEquals(AppDriver.server().filesBase() + "seed/page.html", web.getStringExtra("html"));
        assertEquals("绘本阅读月", web.getStringExtra("title"));

        // the banner loops over the activities: page 0 is the copy of the last one, page 4 of the first
        ViewGroup banner = (ViewGroup) page.getView().findViewById(R.id.banner_find);
        assertTrue(banner.isShown());
        ViewGroup pages = (ViewGroup) banner.getChildAt(0);
        pages.getChildAt(0).performClick();
        assertEquals("春季亲子运动会", webStarted().getStringExtra("title"));
        pages.getChildAt(1).performClick();
        assertEquals("夏日科学营", webStarted().getStringExtra("title"));

        // a new activity, starting after the others, is on top once the user pulls the list to refresh
        JsonObject autumn = AppDriver.server().first("activities", a -> a.get("atId").getAsInt() == 203).deepCopy();
        autumn.addProperty("atId", 204);
        autumn.addProperty("atTitle", "秋季观星夜");
        autumn.addProperty("atStartTime", inDays(20));
        autumn.addProperty("atFinishTime", inDays(21));
        AppDriver.server().table("activities").add(autumn);
        page.refresh();
        app.settle();
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("秋季观星夜 即将开始 已有11/40人报名", row(list, 1));
        assertEquals("夏日科学营 即将开始 已有11/40人报名", row(list, 2));

        // leaving the app stops the banner's loop: nothing is left to run on the main thread
        app.back().back().back();
        assertEquals(null, app.current());
        assertTrue(shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero());
    }

    @Test
    public void hotColumnsShowInAGridByViewsAndOpenTheirPage() throws Exception {
        AppDriver.server().reset();
        AppDriver app = AppDriver.loginAs("13800000001");
        openDiscover(app, FirstPagerFragment.class);
        TabLayout tabs = (TabLayout) app.current().findViewById(R.id.tab);
        tabs.getTabAt(1).select();
        app.settle();
        SecondPagerFragment page = fragment(((FragmentActivity) app.current()).getSupportFragmentManager(), SecondPagerFragment.class);
        RecyclerView grid = (RecyclerView) page.getView().findViewById(R.id.recycler_view);
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals("会跳舞的盐 200", row(grid, 0));
        assertEquals("小熊过河 120", row(grid, 1));
        assertEquals("小兔找妈妈 0", row(grid, 2));

        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent web = webStarted();
        assertEquals(AppDriver.server().filesBase() + "seed/page.html", web.getStringExtra("html"));
        assertEquals("小熊过河", web.getStringExtra("title"));
        assertEquals("小熊过河 121", row(grid, 1));

        // a new programme with more views than the others is first once the user pulls the grid to refresh
        JsonObject rainbow = AppDriver.server().first("programs", x -> x.get("pgId").getAsInt() == 104).deepCopy();
        rainbow.addProperty("pgId", 105);
        rainbow.addProperty("pgTitle", "彩虹牛奶");
        rainbow.addProperty("pgViewNum", 300);
        AppDriver.server().table("programs").add(rainbow);
        page.refreshAll();
        app.settle();
        assertEquals(4, grid.getAdapter().getItemCount());
        assertEquals("彩虹牛奶 300", row(grid, 0));
    }

    @Test
    public void pagesShowTheProblemNoticeWhenTheServerCannotBeReached() throws Exception {
        AppDriver.server().reset();
        AppDriver app = AppDriver.loginAs("13800000001");
        AppDriver.server().setOffline(true);
        FirstPagerFragment page = openDiscover(app, FirstPagerFragment.class);
        assertEquals(View.GONE, page.getView().findViewById(R.id.recycler_view).getVisibility());
        assertTrue(page.getView().findViewById(R.id.view_notice).isShown());
        SecondPagerFragment columns = fragment(((FragmentActivity) app.current()).getSupportFragmentManager(), SecondPagerFragment.class);
        assertTrue(columns.getView().findViewById(R.id.view_notice).isShown());
        assertTrue(app.screen().contains("网络好像出了点问题，请稍后再试\n"));
    }
}
