/*
 * Turns each list adapter getView call into a holder. getInstance either inflates a fresh item
 * view, or, for a recycled convertView, reads the holder stored in the view's tag under
 * R.id.tag_adapter_helper and updates its position. getInstanceForView does the same for item
 * views built elsewhere; its boolean chooses between a new wrapper and the tagged one.
 */
package com.torrafen.moho.v3.wedgit.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrafen.moho.R;

/**
 * 每一个getView都单独视为一个ListViewHolder，保存ItemView和position
 */
public final class ListViewHolder extends BaseViewHolder<ListViewHolder> {
    /**
     * 当前getView的position
     */
    protected int position = -1;
    /**
     * 当前条目的itemview
     */
    protected View itemView;

    /**
     * The view is inflated without attaching; the list view adds the view that getView returns. The
     * tag lets a recycled convertView find this holder again.
     */
    private ListViewHolder(Context context, ViewGroup parent, int layoutResId, int position) {
        this.position = position;
        // Each new holder gets its own empty views SparseArray, declared in BaseViewHolder.
        views = new SparseArray<>();
        itemView = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        itemView.setTag(R.id.tag_adapter_helper, this);
    }

    private ListViewHolder(Context context, ViewGroup parent, View layoutView, int position) {
        this.position = position;
        views = new SparseArray<>();
        this.itemView = layoutView;
        // This tag is what lets getInstanceForView with convertView false find this holder again.
        this.itemView.setTag(R.id.tag_adapter_helper, this);
    }

    static ListViewHolder getInstance(Context context, View convertView, ViewGroup parent, int layoutResId, int position) {
        if (convertView == null) {
            return new ListViewHolder(context, parent, layoutResId, position);
        } else {
            // convertView must have passed through one of these constructors. Without the tag, the
            // cast yields null and setting position throws a NullPointerException.
            ListViewHolder holder = (ListViewHolder) convertView.getTag(R.id.tag_adapter_helper);
            holder.position = position;
            return holder;
        }
    }

    static ListViewHolder getInstanceForView(Context context, View itemView, ViewGroup parent, int position, boolean convertView) {
        if (convertView) {
            return new ListViewHolder(context, parent, itemView, position);
        } else {
            ListViewHolder holder = (ListViewHolder) itemView.getTag(R.id.tag_adapter_helper);
            holder.position = position;
            return holder;
        }
    }

    @Override
    public View getItemView() {
        return itemView;
    }

    public int getPosition() {
        return position;
    }
}
