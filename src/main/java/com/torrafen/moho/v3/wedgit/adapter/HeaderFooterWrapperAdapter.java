/*
 * Wraps another RecyclerView adapter and shows a list of header views before its items and footer
 * views after them. getItemCount, getItemViewType and onBindViewHolder split positions into three
 * ranges by the header count and the inner item count, and shift inner positions down by the
 * header count. Header and footer slots get view types offset from two negative bases.
 * onCreateViewHolder maps these back to a list index and wraps the stored view in a plain
 * ViewHolder. Headers and footers are never bound; only their visibility can be toggled.
 */
package com.torrafen.moho.v3.wedgit.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class HeaderFooterWrapperAdapter<T extends RecyclerView.Adapter> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	//判断viewType的常量
	private static final int HEADER_VIEW_TYPE = -1000;
	private static final int FOOTER_VIEW_TYPE = -2000;

	private final List<View> headerViews = new ArrayList<>();
	private final List<View> footerViews = new ArrayList<>();
	private final T innerAdapter;


	public HeaderFooterWrapperAdapter(T adapter) {
		innerAdapter = adapter;
	}

	public T getInnerAdapter() {
		return innerAdapter;
	}

	/**
	 * 设置头部View
	 *
	 * @param header view
	 */
	public void addHeaderView(@NonNull View header) {
		if (header == null) {
			throw new IllegalArgumentException("You can't have a null header!");
		}
		headerViews.add(header);
	}

	/**
	 * 设置脚布局
	 *
	 * @param footer view
	 */
	public void addFooterView(@NonNull View footer) {
		if (footer == null) {
			throw new IllegalArgumentException("You can't have a null footer!");
		}
		footerViews.add(footer);
	}

	/**
	 * 设置HEAD是否可见
	 *
	 * @param visible 是否可见
	 */
	public void setHeadersVisible(boolean visible) {
		for (View view : headerViews) {
			view.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * 设置FOOTER是否可见
	 *
	 * @param visible 是否可见
	 */
	public void setFootersVisible(boolean visible) {
		for (View view : footerViews) {
			view.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * 获取headers数量
	 *
	 * @return headers数量
	 */
	public int getHeaderCount() {
		return headerViews.size();
	}

	/**
	 * 获取footers数量
	 *
	 * @return footers 数量
	 */
	public int getFooterCount() {
		return footerViews.size();
	}

	public View getHeaderView(int index) {
		return (index < headerViews.size()) ? headerViews.get(index) : null;
	}

	public View getFooterView(int index) {
		return (index < footerViews.size()) ? footerViews.get(index) : null;
	}

	/**
	 * 是否是头部ViewType
	 *
	 * @param viewType viewType
	 * @return true/false
	 */
	private boolean isHeaderViewType(int viewType) {
		// Header i has view type -1000 + i, so with 3 headers the range is -1000 to -998. An inner
		// view type inside that range, or inside the footer range starting at -2000, would be
		// taken for a header or footer.
		return viewType >= HEADER_VIEW_TYPE && viewType < headerViews.size() + HEADER_VIEW_TYPE;
	}

	/**
	 * 是否是脚布局viewType
	 *
	 * @param viewType viewType
	 * @return true/false
	 */
	private boolean isFooterViewType(int viewType) {
		return viewType >= FOOTER_VIEW_TYPE && viewType < footerViews.size() + FOOTER_VIEW_TYPE;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Subtracting the base gives the list index: view type -999 gives headerViews.get(1). The
		// anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
		return isHeaderViewType(viewType) ?
				new RecyclerView.ViewHolder(headerViews.get(Math.abs(viewType - HEADER_VIEW_TYPE))) {
				} :
				isFooterViewType(viewType) ?
						new RecyclerView.ViewHolder(footerViews.get(Math.abs(viewType - FOOTER_VIEW_TYPE))) {
						} :
						innerAdapter.onCreateViewHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		// Header and footer positions are skipped because their views are fixed. With 2 headers
		// and 3 inner items, positions 2 to 4 bind inner items 0 to 2.
		if (position < headerViews.size() || position >= headerViews.size() + innerAdapter.getItemCount()) {
			return;
		}
		innerAdapter.onBindViewHolder(holder, position - headerViews.size());
	}

	@Override
	public int getItemCount() {
		return headerViews.size() + innerAdapter.getItemCount() + footerViews.size();
	}

	@Override
	public int getItemViewType(int position) {
		// With 2 headers, 3 inner items and 1 footer, position 1 gives -999 and position 3 gives
		// the inner type of item 1. Position 5 gives 5 - 2000 - 2 - 3 = -2000, the first footer.
		return position < headerViews.size() ?
				position + HEADER_VIEW_TYPE :
				position < headerViews.size() + innerAdapter.getItemCount() ?
						innerAdapter.getItemViewType(position - headerViews.size()) :
						position + FOOTER_VIEW_TYPE - headerViews.size() - innerAdapter.getItemCount();
	}
}
