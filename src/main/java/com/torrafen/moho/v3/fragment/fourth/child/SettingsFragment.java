/*
 * Settings screen with a toggle that reads and writes the cache-enabled flag in LoginPrefs, a link
 * to AboutFragment, and a clear-cache action. Clearing asks for confirmation in a dialog before
 * deleting two cache directories. A PlaceholderProfileFragment is bound as the layout's view
 * model, and its onDestroy runs with the fragment's.
 */
package com.torrafen.moho.v3.fragment.fourth.child;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrafen.moho.R;
import com.torrafen.moho.binding.FourthSettingsBinding;
import com.torrafen.moho.common.LoginPrefs;
import com.torrafen.moho.common.tools.AppExitHelper;
import com.torrafen.moho.base.AppPaths;
import com.torrafen.moho.utils.StatusBarUtils;
import com.torrafen.moho.utils.media.StoragePaths;
import com.torrafen.moho.common.tools.ToastUtils;
import com.torrafen.moho.v3.fragment.base.BaseFragment;
import com.torrafen.moho.v3.fragment.fourth.update.PlaceholderProfileFragment;
import com.torrafen.moho.v3.view.ThemeTwoDialog;

import java.io.File;

public class SettingsFragment extends BaseFragment {
	private FourthSettingsBinding binding;
	private Context context;
	private PlaceholderProfileFragment presenter;
	private ThemeTwoDialog dialog; // 弹窗

	public static SettingsFragment newInstance() {
		Bundle bundle = new Bundle();
		SettingsFragment fragment = new SettingsFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		context = inflater.getContext();
		binding = DataBindingUtil.inflate(inflater, R.layout.v3_fragment_fourth_settings, container, false);
		presenter = new PlaceholderProfileFragment(context);
		binding.setViewModel(presenter);
		initViews();
		return binding.getRoot();
	}

	private void initViews() {
		StatusBarUtils.applyStatusBarPadding(context, binding.titleBar);
		// The toggle is set from LoginPrefs before its change listener is attached, so this
		// initial setOn or setOff is not written back to the preferences.
		if (LoginPrefs.isCacheEnabled(context)) {
			binding.toggleButton.setOn();
		} else {
			binding.toggleButton.setOff();
		}
		binding.toggleButton.setOnToggleChanged(this::setCacheEnabled);
		binding.titleLeft.setOnClickListener(this::onBackClick);
		binding.aboutText.setOnClickListener(this::onAboutClick);
		binding.clearCacheText.setOnClickListener(this::onClearClick);
	}

	private void setCacheEnabled(boolean isEnable) {
		// Each toggle change is saved at once, with no confirmation.
		LoginPrefs.setCacheEnabled(context, isEnable);
	}

	private void onBackClick(View view) {
		_mActivity.onBackPressed();
		setFullscreenUi();
	}

	private void onAboutClick(View view) {
		// AboutFragment is pushed with start, so backing out of it returns to this screen.
		start(AboutFragment.newInstance());
	}

	private void onClearClick(View view) {
		showClearCacheDialog();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		presenter.onDestroy();
	}

	@Override
	public boolean onBackPressedSupport() {
		// This fragment pops itself and returns true so the back press is consumed; the fullscreen
		// UI is then restored.
		pop();
		setFullscreenUi();
		return true;
	}

	private void showClearCacheDialog() {
		// The dialog and its listener are built on the first click and kept in the field, so later
		// clicks show the same instance.
		if (dialog == null) {
			dialog = new ThemeTwoDialog(context, "提示", "确定清除缓存数据吗？");
			dialog.setListener(new ThemeTwoDialog.ThemeTwoListener() {
				@Override
				public void onEnsure() {
					ToastUtils.showShortToast(SettingsFragment.this.getString(R.string.torrafen_me_clear_cache_success));
					// Both directories are deleted inside one try block. If the first deletion
					// throws, the second is skipped and the exception is only printed.
					try {
						AppExitHelper.deleteDir(new File(AppPaths.cacheDir));
						AppExitHelper.deleteDir(new File(StoragePaths.getCacheDir()));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onCancel() {

				}
			});
		}
		dialog.show();
	}
}
