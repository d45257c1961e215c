package com.torrafen.moho.v3.fragment.fourth.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.torrafen.moho.AppDriver;
import com.torrafen.moho.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyClassActivityTest {

    @After
    public void close() {
        MeTab.close();
    }

    private static AppDriver members(String phone, String className) throws Exception {
        AppDriver app = MeTab.open(phone).click(R.id.rl_classroom);
        MeTab.until(app, () -> app.screen().contains(className));
        app.clickText(className);
        return MeTab.until(app, () -> app.screen().contains("王芳"));
    }

    @Test
    public void classMasterRemovesAMember() throws Exception {
        AppDriver app = members("13800000002", "大一班");
        assertTrue(app.screen(), app.screen().contains("小红爸爸"));
        app.click(R.id.title_right).click(R.id.btn_delete);
        assertEquals("请先选择", ShadowToast.getTextOfLatestToast());
        app.clickText("王芳");
        app.click(R.id.btn_delete);
        assertEquals("请先选择", ShadowToast.getTextOfLatestToast());
        app.clickText("小红爸爸");
        app.click(R.id.btn_delete);
        assertTrue(AppDriver.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认删除？") != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ensure).performClick();
        MeTab.until(app, () -> !app.screen().contains("小红爸爸"));
        assertFalse(app.screen().contains("小红爸爸"));
        // the removed member is no longer selected: a second Delete asks for a choice and sends nothing
        int toasts = ShadowToast.shownToastCount();
        app.click(R.id.btn_delete);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("请先选择", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Activity manager = app.current();
        app.back();
        // AppDriver doesn't hand a finished activity's result back to its caller; Android would
        shadowOf(app.current()).receiveResult(manager.getIntent(), shadowOf(manager).getResultCode(), shadowOf(manager).getResultIntent());
        MeTab.until(app, () -> app.screen().contains("2人"));
        assertTrue(app.screen(), app.screen().contains("2人"));
    }

    @Test
    public void removingIsRefusedToOthersAndReportedWhenItFails() throws Exception {
        AppDriver app = members("13800000001", "大一班");
        assertFalse(app.screen(), app.screen().contains("管理"));
        MeTab.close();
        app = members("13800000002", "大一班");
        app.click(R.id.title_right);
        app.clickText("小红爸爸");
        MeTab.server("Classes/delClassUser", "uIds=1003&cIds=21&cuTypes=user");
        app.click(R.id.btn_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ensure).performClick();
        MeTab.until(app, () -> ShadowToast.getLatestToast() != null && "删除失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("删除失败", ShadowToast.getTextOfLatestToast());
    }
}
