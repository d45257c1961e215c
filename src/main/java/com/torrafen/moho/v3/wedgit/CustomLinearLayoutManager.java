/*
 * A RecyclerView LinearLayoutManager that turns off predictive item animations. It also catches an
 * IndexOutOfBoundsException thrown while laying out children, printing the trace instead of
 * letting it propagate.
 */
package com.torrafen.moho.v3.wedgit;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class CustomLinearLayoutManager extends LinearLayoutManager {

	@Override
	public boolean supportsPredictiveItemAnimations() {
		// Returning false makes RecyclerView skip the pre-layout pass that predictive animations
		// need.
		return false;
	}

	public CustomLinearLayoutManager(Context context) {
		super(context);
	}

	public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
		super(context, orientation, reverseLayout);
	}

	public CustomLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
		// When the exception is caught, that layout pass stops at the point where it threw.
		try {
			super.onLayoutChildren(recycler, state);
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
	}


}
