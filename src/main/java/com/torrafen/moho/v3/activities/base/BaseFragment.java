/*
 * Base for fragmentation-library SupportActivity screens: it registers with MHActivityManagerUtil
 * in onCreate and removes itself in finish and onDestroy, reports resume and pause to StatService,
 * and tears down a lazily created CompositeSubscription on destroy.
 */
package com.torrafen.moho.v3.activities.base;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.tencent.stat.StatService;
import com.torrafen.moho.common.tools.MHActivityManagerUtil;

import rx.subscriptions.CompositeSubscription;

public class BaseFragment extends me.yokeyword.fragmentation.SupportActivity {

	protected  MHActivityManagerUtil activityManager = MHActivityManagerUtil.getInstance();

	private InputMethodManager imm;

	CompositeSubscription compositeSubscription;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityManager.add(this);
	}

	@Override
	public void finish() {
		activityManager.remove(this);
		super.finish();
	}

	@Override
	@Deprecated
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after the default back handling and uses the decor view's window token, so it does
		// not depend on which view has focus.
		dismissKeyBoard(getWindow().getDecorView());
	}

	/**
	 * 隐藏软键盘手动
	 *
	 * @param view
	 */
	public void dismissKeyBoard(View view) {
		if(getInputMethodManager()!=null){
			getInputMethodManager().hideSoftInputFromWindow(view.getWindowToken(), 0);
		}

	}


	/**
	 * 软键盘管理类
	 */
    public InputMethodManager getInputMethodManager(){
    	if(imm==null){
			imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		}
    	return imm;
	}



	public CompositeSubscription getCompositeSubscription() {
		// Creates the container on the first call; onDestroy nulls it, so a call afterwards
		// returns a new one.
		return this.compositeSubscription == null?(this.compositeSubscription = new CompositeSubscription()):this.compositeSubscription;
	}


	@Override
	public void onDestroy() {
		activityManager.remove(this);
		super.onDestroy();

		// clear unsubscribes and drops the children, then unsubscribe closes the container itself.
		if (compositeSubscription != null) {
			compositeSubscription.clear();
			compositeSubscription.unsubscribe();
			compositeSubscription = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}


}
