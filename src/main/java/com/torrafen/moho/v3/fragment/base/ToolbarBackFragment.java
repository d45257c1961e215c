/*
 * Base for fragments whose toolbar shows a back icon that forwards to the activity's back handling
 * and carries the shared hierarchy menu from setupMenu.
 */
package com.torrafen.moho.v3.fragment.base;

import android.support.v7.widget.Toolbar;
import android.view.View;

import com.torrafen.moho.R;

public class ToolbarBackFragment extends BaseFragment {
    protected void initToolbar(Toolbar toolbar) {
        toolbar.setNavigationIcon(R.mipmap.icon_mine_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                _mActivity.onBackPressed();
            }
        });
        setupMenu(toolbar);
    }
}
