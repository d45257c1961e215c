/*
 * Shows the editable personal profile screen. A ProfileEditPresenter is bound as the layout's view
 * model and gets this fragment as its ProfileActionListener. The presenter receives every activity
 * result and permission result that this fragment gets. Leaving by the back key or the title
 * button also calls setFullscreenUi, and the presenter's onDestroy runs with the fragment's.
 */
package com.torrafen.moho.v3.fragment.fourth.child;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrafen.moho.R;
import com.torrafen.moho.binding.FourthPersonalBinding;
import com.torrafen.moho.utils.StatusBarUtils;
import com.torrafen.moho.v3.fragment.base.BaseFragment;
import com.torrafen.moho.v3.fragment.fourth.update.ProfileEditPresenter;

public class PersonalFragment extends BaseFragment implements ProfileEditPresenter.ProfileActionListener {
	private FourthPersonalBinding binding;
	private Context context;
	private ProfileEditPresenter presenter;

	public static PersonalFragment newInstance() {
		Bundle bundle = new Bundle();
		PersonalFragment fragment = new PersonalFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		context = inflater.getContext();
		binding = DataBindingUtil.inflate(inflater, R.layout.v3_fragment_fourth_personal, container, false);
		presenter = new ProfileEditPresenter(context, this);
		// The same listener is handed to the presenter twice, once through the constructor and
		// once through setListener.
		presenter.setListener(this);
		binding.setViewModel(presenter);
		initViews();
		return binding.getRoot();
	}

	private void initViews() {
		StatusBarUtils.applyStatusBarPadding(context, binding.titleBar);
		// The left title button goes back through the host activity's back handling, not through
		// onBackPressedSupport below.
		binding.titleLeft.setOnClickListener(this::onClearCacheClick);
	}

	private void onClearCacheClick(View view) {
		// The host activity's back handling runs first, and the fullscreen UI is restored
		// afterwards.
		_mActivity.onBackPressed();
		setFullscreenUi();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		presenter.onDestroy();
	}

	@Override
	public boolean onBackPressedSupport() {
		// This fragment pops itself and returns true, so the back press is consumed here and goes
		// no further.
		pop();
		setFullscreenUi();
		return true;
	}

	@Override
	public void onPrepare() {
		hideKeyboard(binding.nicknameInput);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every request code is forwarded with no null check, so the presenter must cope with a
		// null Intent and with codes it did not start.
		presenter.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// super is not called, so permission results go only to the presenter.
		presenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
