/*
 * Shows the about screen. onCreateView inflates a data-bound layout, makes an UpdateCheckPresenter
 * the layout's view model and pads the title bar under the status bar. The presenter is created
 * with each view and released in onDestroy. Both the title-bar back button and the system back key
 * leave the screen.
 */
package com.torrafen.moho.v3.fragment.fourth.child;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrafen.moho.R;
import com.torrafen.moho.binding.V3FragmentFourthAboutBinding;
import com.torrafen.moho.common.tools.ScreenUtils;
import com.torrafen.moho.v3.fragment.base.BaseFragment;
import com.torrafen.moho.v3.fragment.fourth.update.UpdateCheckPresenter;

/**
 * 关于页面
 */
public class AboutFragment extends BaseFragment {
    /**
     * Taken from the inflater in onCreateView and handed to the presenter.
     */
    private Context context;
    private V3FragmentFourthAboutBinding binding;
    private UpdateCheckPresenter presenter;

    public static AboutFragment newInstance() {
        Bundle args = new Bundle();
        AboutFragment fragment = new AboutFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = inflater.getContext();
        binding = DataBindingUtil.inflate(inflater, R.layout.v3_fragment_fourth_about, container, false);
        presenter = new UpdateCheckPresenter(context);
        binding.setViewModel(presenter);
        // Must run after the inflate, because it reads titleBarContainer and titleLeft from the
        // binding.
        setupStatusBarPadding();
        return binding.getRoot();
    }

    private void setupStatusBarPadding() {
        int apiVersion = Build.VERSION.SDK_INT;
        // API 23 and up pads the title bar by the status bar height and paints it white. API 21
        // and 22 get the padding only. Older versions get no top padding.
        if (apiVersion >= Build.VERSION_CODES.M) {
            binding.titleBarContainer.setPadding(0, ScreenUtils.getStatusBarHeight(getContext()), 0, 0);
            binding.titleBarContainer.setBackgroundColor(getResources().getColor(R.color.system_status_bar_white));
        }
        else if (apiVersion >= Build.VERSION_CODES.LOLLIPOP) { // 5.0
            binding.titleBarContainer.setPadding(0, ScreenUtils.getStatusBarHeight(getContext()), 0, 0);
        }
        else if (apiVersion >= Build.VERSION_CODES.KITKAT && apiVersion < Build.VERSION_CODES.LOLLIPOP) { // 4.4
            binding.titleBarContainer.setPadding(0, 0, 0, 0);
        }
        else {
            binding.titleBarContainer.setPadding(0, 0, 0, 0);
        }

        binding.titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackClicked(view);
            }
        });
    }

    private void onBackClicked(View view) {
        // Hands the title-bar back tap to _mActivity's back handling instead of popping here.
        _mActivity.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Relies on onCreateView having created the presenter.
        presenter.onDestroy();
    }

    @Override
    public boolean onBackPressedSupport() {
        // Pops this fragment itself and returns true, so the back press is consumed here.
        pop();
        return true;
    }
}
