/*
 * Drives the share sheet end to end through AppDriver. It logs in as 13800000001, opens the first
 * Discover page and taps the share button of a list row. It then checks the ShareDialogActivity
 * that opens, its ShareInfo extra and its four-target grid. It taps a target, hands the sheet's
 * result back to the starting screen with returnResult, and reads the server's shareLogs, where
 * each returned result adds one entry. Every action is followed by app.settle() so posted work has
 * run before anything is asserted.
 */
package com.torrafen.moho.v3.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torrafen.moho.AppDriver;
import com.torrafen.moho.R;
import com.torrafen.moho.data.pojo.ShareInfo;
import com.torrafen.moho.v3.fragment.second.child.childpager.DiscoverPagesTest;
import com.torrafen.moho.v3.fragment.second.child.childpager.FirstPagerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The share sheet, opened from a Discover activity's 分享; the Umeng stand-in fails every share. */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    @Test
    public void shareReturnsSuccessAndTheActivityRecordsAShareLog() throws Exception {
        // The server is reset first because shareLogs is counted below, and an entry left by an
        // earlier run would break the expected size of 1.
        AppDriver.server().reset();
        AppDriver app = AppDriver.loginAs("13800000001");
        FirstPagerFragment page = DiscoverPagesTest.openDiscover(app, FirstPagerFragment.class);
        RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.recycler_view);
        // Each row builds its own ShareInfo: the row at adapter position 1 carries pgId=203, and
        // the row at position 2 further down carries pgId=202.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_share).performClick();
        app.settle();

        Activity sheet = app.current();
        assertEquals(ShareDialogActivity.class, sheet.getClass());
        assertEquals("分享", ((TextView) sheet.findViewById(R.id.tv_title)).getText().toString());
        ShareInfo info = (ShareInfo) sheet.getIntent().getSerializableExtra("shareContent");
        assertEquals("夏日科学营", info.getTitle());
        assertEquals("http://share.example/WXWeb/program.php?pgId=203", info.getLinkUrl());
        GridView grid = (GridView) sheet.findViewById(R.id.gv_share);
        assertEquals(4, grid.getCount());
        assertTrue(app.screen().contains("微信\n微信朋友圈\nQQ\nQQ空间"));

        // Grid position 0 is 微信, the first label on screen, and the failure toast names it as
        // WEIXIN.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        app.settle();
        assertEquals("WEIXIN 分享失败啦", ShadowToast.getTextOfLatestToast());
        // the sheet answers success 500 ms after starting the share, whatever the share's outcome
        assertEquals(Activity.RESULT_OK, shadowOf(sheet).getResultCode());
        assertTrue(shadowOf(sheet).getResultIntent().getBooleanExtra("success", false));
        // The share log is written only once the result reaches the starting screen, so it is read
        // after returnResult.
        returnResult(app, sheet);
        JsonArray logs = AppDriver.server().copyOf("shareLogs");
        assertEquals(1, logs.size());
        JsonObject log = logs.get(0).getAsJsonObject();
        // The three fields are joined into one string so a single assertion shows all of them when
        // any one differs.
        assertEquals("1001 activity 203", log.get("pId").getAsString() + " " + log.get("type").getAsString() + " " + log.get("contentId").getAsString());

        // the second 分享 reuses the share info; a tap outside closes the sheet, and the return is logged too
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_share).performClick();
        app.settle();
        sheet = app.current();
        // A lone ACTION_DOWN at (1,1) on v_touch is enough to close the sheet; no ACTION_UP is
        // sent.
        sheet.findViewById(R.id.v_touch).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        app.settle();
        assertTrue(sheet.isFinishing());
        // The sheet is cancelled this time, yet the count below still rises to 2, so the log does
        // not depend on RESULT_OK.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(sheet).getResultCode());
        returnResult(app, sheet);
        assertEquals(2, AppDriver.server().copyOf("shareLogs").size());

        // another activity's 分享 shares that activity
        list.scrollToPosition(2);
        app.settle();
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_share).performClick();
        app.settle();
        info = (ShareInfo) app.current().getIntent().getSerializableExtra("shareContent");
        assertEquals("绘本阅读月", info.getTitle());
        assertEquals("http://share.example/WXWeb/program.php?pgId=202", info.getLinkUrl());
    }

    /** Hands the finished sheet's result to the screen that started it, as Android does. */
    private static void returnResult(AppDriver app, Activity sheet) {
        // The sheet's own launch intent is passed so Robolectric can match it to the pending
        // startActivityForResult call. app.current() is already the starting screen here because
        // the sheet has finished and settled.
        shadowOf(app.current()).receiveResult(sheet.getIntent(), shadowOf(sheet).getResultCode(), shadowOf(sheet).getResultIntent());
        app.settle();
    }
}
