/*
 * Finds the fragment's title bar container, pull-to-refresh layout and notice view by id in the
 * given source and stores them in its fields, then makes both title buttons call the fragment's
 * onClick. The three fields must be bound before the fragment touches them in its own view setup.
 * unbind clears only those three fields and leaves the click listeners on the views.
 */
package com.torrafen.moho.v3.fragment.first.child;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torrafen.moho.R;
import com.torrafen.moho.v3.view.NoticeView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class FirstHomeMainFragment$$ViewBinder<T extends com.torrafen.moho.v3.fragment.first.child.FirstHomeMainFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.title_bar_container, "field 'title_bar_container'");
		target.title_bar_container = finder.castView(view, R.id.title_bar_container, "field 'title_bar_container'");
		view = finder.findRequiredView(source, R.id.ptr_layput, "field 'ptrLayput'");
		target.ptrLayput = finder.castView(view, R.id.ptr_layput, "field 'ptrLayput'");
		view = finder.findRequiredView(source, R.id.view_notice, "field 'view_notice'");
		target.view_notice = finder.castView(view, R.id.view_notice, "field 'view_notice'");
		view = finder.findRequiredView(source, R.id.title_left, "method 'onClick'");
		// The debouncing listener drops taps that arrive too quickly after an earlier one, and
		// then forwards the clicked view to onClick.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
		view = finder.findRequiredView(source, R.id.title_right, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
	}

	@Override
	public void unbind(T target) {
		// Nulling the fields after the view is destroyed keeps the fragment from holding on to the
		// old views.
		target.title_bar_container = null;
		target.ptrLayput = null;
		target.view_notice = null;
	}
}
