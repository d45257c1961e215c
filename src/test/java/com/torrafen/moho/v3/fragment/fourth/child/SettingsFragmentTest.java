package com.torrafen.moho.v3.fragment.fourth.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.torrafen.moho.AppDriver;
import com.torrafen.moho.R;
import com.torrafen.moho.base.AppPaths;
import com.torrafen.moho.common.LoginPrefs;
import com.torrafen.moho.utils.media.StoragePaths;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    @After
    public void close() {
        MeTab.close();
    }

    @Test
    public void clearCacheEmptiesTheCacheFoldersAndTheToggleIsSaved() throws Exception {
        File web = new File(AppPaths.cacheDir, "web.dat"), media = new File(StoragePaths.getCacheDir(), "part.mp4");
        assertTrue(web.createNewFile() && media.createNewFile());
        AppDriver app = MeTab.open("13800000001").click(R.id.rl_setting);
        boolean cache = LoginPrefs.isCacheEnabled(app.current());
        app.click(R.id.toggleBtn);
        assertNotEquals(cache, LoginPrefs.isCacheEnabled(app.current()));
        app.click(R.id.tv_clear_cache);
        assertTrue(AppDriver.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定清除缓存数据吗？") != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ensure).performClick();
        assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());
        assertFalse(web.exists() || media.exists());
    }

    @Test
    public void aboutShowsTheVersionAndChecksForUpdates() throws Exception {
        AppDriver app = MeTab.open("13800000001").click(R.id.rl_setting).click(R.id.tv_about);
        assertTrue(app.screen(), app.screen().contains("当前版本：1.0.0"));
        ShadowToast.reset();
        app.click(R.id.tv_check_update);
        MeTab.until(app, () -> ShadowToast.getLatestToast() != null);
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
    }
}
