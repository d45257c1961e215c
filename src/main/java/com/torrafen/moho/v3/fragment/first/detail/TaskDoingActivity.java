/*
 * Hosts TaskDoingFragment under a transparent, full-screen status bar, turning the extras that
 * TaskCimmitListActivity.click sends into the fragment's arguments. The task type string becomes a
 * number: video 2, audio 1, picture or anything else 0.
 */
package com.torrafen.moho.v3.fragment.first.detail;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.torrafen.moho.R;
import com.torrafen.moho.common.tools.StatusBarUtils;
import com.torrafen.moho.v3.activities.base.BaseFragment;
import com.torrafen.moho.v3.fragment.first.child.TaskDoingFragment;

public class TaskDoingActivity extends BaseFragment {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int type = 0;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_doing);
        StatusBarUtils.setTransparentStatusBar(this, getResources().getColor(R.color.rgb_transparent));
        // From API 23 the layout runs under the status bar, and the light flag draws the status
        // bar icons dark.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        String taskType = getIntent().getStringExtra("type");
        String title = getIntent().getStringExtra("title");
        String taskId = getIntent().getStringExtra("taskId");
        // Read as an int and turned into a string; a missing extra gives "0".
        String classId = getIntent().getIntExtra("classId", 0) + "";
        // The constants are shared with TaskCimmitListActivity, so both screens agree on the type
        // strings.
        switch (taskType) {
            case TaskCimmitListActivity.TYPE_VIDEO:
                type = 2;
                break;
            case TaskCimmitListActivity.TYPE_AUDIO:
                type = 1;
                break;
            case TaskCimmitListActivity.TYPE_PICTURE:
            default:
                break;
        }

        // The fragment is added on every onCreate, with no check for one already in the container.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fl_container, TaskDoingFragment.newInstance(classId, taskId, type, title))
                .commit();
    }
}
