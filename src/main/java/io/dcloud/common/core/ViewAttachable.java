package io.dcloud.common.core;

import android.view.ViewGroup;

/**
 * ViewAttachable — interface for attaching views to the view hierarchy.
 */
public interface ViewAttachable {

	void onViewAttached();

	void addChildView(io.dcloud.common.adapter.ui.BaseView view);

	/**
	 * Same as addChildView but with explicit layout params. Both take a BaseView, not a plain
	 * View.
	 */
	void addChildViewWithParams(io.dcloud.common.adapter.ui.BaseView view, ViewGroup.LayoutParams params);

	void removeChildView(io.dcloud.common.adapter.ui.BaseView view);

}
