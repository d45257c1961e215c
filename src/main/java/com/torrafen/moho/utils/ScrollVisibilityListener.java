/*
 * Tracks RecyclerView scrolling to slide a bar of height maxOffset in and out. offset is how far
 * the bar is hidden, from 0 to maxOffset, and totalScrollY is the distance scrolled from the top.
 * onScrolled reports offset to the subclass and then moves it by dy. When scrolling stops,
 * onScrollStateChanged snaps the bar fully shown or hidden, calling onShow or onHide only if
 * offset actually changes.
 */
package com.torrafen.moho.utils;

import android.support.v7.widget.RecyclerView;

public abstract class ScrollVisibilityListener extends RecyclerView.OnScrollListener {
	// Scroll distances in pixels that decide whether the view is shown or hidden when scrolling stops
	private static final float SCROLL_THRESHOLD = 10;
	private static final float HIDE_THRESHOLD = 70;

	private int offset = 0;
	private boolean visible = true;
	private int maxOffset;

	public ScrollVisibilityListener(int toolbarHeight) {
		this.maxOffset = toolbarHeight;
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		super.onScrollStateChanged(recyclerView, newState);
		if (newState == RecyclerView.SCROLL_STATE_IDLE) {
			if (totalScrollY < maxOffset) {
				show();
			} else if (visible) {
				if (offset > SCROLL_THRESHOLD) {
					hide();
				} else {
					show();
				}
			} else {
				// E.g. maxOffset 100, bar hidden, user scrolls back 40 px: offset is 60, and 100 -
				// 60 = 40 is not over 70, so the bar hides again.
				if ((maxOffset - offset) > HIDE_THRESHOLD) {
					show();
				} else {
					hide();
				}
			}
		}
	}

	private int totalScrollY;


	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);
		clampOffset();
		onOffsetChanged(offset);

		if ((offset < maxOffset && dy > 0) || (offset > 0 && dy < 0)) {
			offset += dy;
		}

		if (totalScrollY < 0) {
			totalScrollY = 0;
		} else {
			this.totalScrollY += dy;
		}

	}

	private void clampOffset() {
		if (offset > maxOffset) {
			offset = maxOffset;
		} else if (offset < 0) {
			offset = 0;
		}
	}

	private void show() {
		if (offset != 0) {
			onShow();
			offset = 0;
		}
		visible = true;
	}

	private void hide() {
		if (offset != maxOffset) {
			onHide();

			offset = maxOffset;
		}
		visible = false;
	}

	public abstract void onShow();

	public abstract void onOffsetChanged(int dis);

	public abstract void onHide();
}
