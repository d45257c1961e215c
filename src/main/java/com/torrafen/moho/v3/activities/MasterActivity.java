/*
 * Hosts the main screen: on first creation it loads a HomeFragment into the container, and after
 * recreation it finds the restored one. It also clears notification id 0 and checks for an app
 * update at startup. Back-to-first requests are forwarded to the home fragment.
 */
package com.torrafen.moho.v3.activities;

import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.torrafen.moho.R;
import com.torrafen.moho.common.tools.StatusBarUtils;
import com.torrafen.moho.common.UpdateChecker;
import com.torrafen.moho.v3.activities.base.BaseFragment;
import com.torrafen.moho.v3.fragment.HomeFragment;
import com.torrafen.moho.v3.fragment.base.BackToFirstFragment;

import me.yokeyword.fragmentation.SupportFragment;
import me.yokeyword.fragmentation.anim.DefaultVerticalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class MasterActivity extends BaseFragment implements BackToFirstFragment.OnBackToFirstListener {
    private SupportFragment rootFragment;
    private Context context;
    UpdateChecker updater;//升级版本

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.v3_activity_main);

        StatusBarUtils.setTransparentStatusBar(this, getResources().getColor(R.color.rgb_transparent));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // The root fragment is added only on first creation. After a recreation the restored
        // fragment state supplies it, and it is looked up again.
        if (savedInstanceState == null) {
            rootFragment = HomeFragment.newInstance();
            loadRootFragment(R.id.fl_container, rootFragment);
        } else {
            rootFragment = findFragment(HomeFragment.class);
        }

        // 获得通知管理器
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        //移除 id 为 0 的通知
        manager.cancel(0);
        // Must be set before checkAppVersion, which reads context for the package lookup and the
        // checker.
        context = this;
        checkAppVersion();

    }

    @Override
    public void onSupportCallback() {
        super.onSupportCallback();
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // Gives fragment transitions in this activity a vertical animation.
        return new DefaultVerticalAnimator();
    }

    @Override
    public void onBackToFirst() {
        // Does nothing if the root fragment was not found after a recreation.
        if (rootFragment != null && rootFragment instanceof HomeFragment) {
            ((HomeFragment) rootFragment).backToFirst();
        }
    }

    //检查版本更新
    private void checkAppVersion() {
        // Stays 0 if the package lookup fails, and that value is still passed to the checker.
        int oldVersionCode = 0;

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            oldVersionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The checker is created once and reused, so later calls only repeat checkUpdate.
        if (updater == null) {
            updater = new UpdateChecker(context, oldVersionCode,false);
        }
        updater.checkUpdate();

    }
}
