/*
 * Shows the profile page by binding a UserProfileFragment as the view model of the inflated
 * layout, with this fragment passed in as its NavListener. The view model calls back through
 * startForResult and replaceChild. Because startForResult launches from this fragment, results
 * come back to onActivityResult here, which hands request 102 to the view model. The view model's
 * onDestroy runs when this fragment is destroyed.
 */
package com.torrafen.moho.v3.fragment.fourth.child;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrafen.moho.R;
import com.torrafen.moho.binding.MeBinding;
import com.torrafen.moho.common.tools.ScreenUtils;
import com.torrafen.moho.v3.fragment.base.BackToFirstFragment;
import com.torrafen.moho.v3.fragment.base.BaseFragment;
import com.torrafen.moho.v3.fragment.fourth.update.UserProfileFragment;

public class MeFragment extends BackToFirstFragment implements UserProfileFragment.NavListener {
	private MeBinding binding;
	private Context context;
	private UserProfileFragment presenter;

	public static MeFragment newInstance() {
		Bundle bundle = new Bundle();
		MeFragment fragment = new MeFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			switch (requestCode) {
				case 102:
					presenter.onActivityResult(requestCode, resultCode, data);
					break;
				default:
					break;
			}
		} else {
			Log.d("tag", "data null");
		}

	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		context = inflater.getContext();
		binding = DataBindingUtil.inflate(inflater, R.layout.v3_fragment_me, container, false);
		presenter = new UserProfileFragment(context, this);
		binding.setViewModel(presenter);
		return binding.getRoot();
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		applyStatusBarPadding();
		initData();
	}

	private void initData() {

	}

	@Override
	protected void loadData(@Nullable Bundle savedInstanceState) {

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		presenter.onDestroy();
	}

	// From Lollipop on, the header row is pushed below the status bar
	private void applyStatusBarPadding() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			binding.avatarRow.setPadding(0, ScreenUtils.getStatusBarHeight(getContext()), 0,0);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			binding.avatarRow.setPadding(0, ScreenUtils.getStatusBarHeight(getContext()), 0,0);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			binding.avatarRow.setPadding(0, 0, 0, 0);
		} else {
			binding.avatarRow.setPadding(0, 0, 0,0);
		}
		initListeners();
	}

	private void initListeners() {

	}

	@Override
	public void startForResult(Intent intent, int requestCode) {
		startActivityForResult(intent, requestCode);
	}

	@Override
	public void replaceChild(BaseFragment fragment) {
		start(fragment);
	}
}
