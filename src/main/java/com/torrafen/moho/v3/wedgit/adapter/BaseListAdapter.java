package com.torrafen.moho.v3.wedgit.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView/GridView adapter on a list of items; each getView goes through a holder of type VH.
 * Subclasses say how the holder is made (getViewHolder) and fill it (bindItem).
 */
public abstract class BaseListAdapter<T, VH extends BaseViewHolder<VH>> extends BaseAdapter {
    protected Context context;
    /** The item layout, or 0 when createItemView builds the item views. */
    protected int itemLayoutId;
    protected List<T> data;

    public BaseListAdapter(Context context) {
        this(context, null, 0);
    }

    public BaseListAdapter(Context context, @LayoutRes int itemLayoutId) {
        this(context, null, itemLayoutId);
    }

    public BaseListAdapter(Context context, @Nullable List<T> list, @LayoutRes int itemLayoutId) {
        this.context = context;
        this.data = list == null ? new ArrayList<T>() : list;
        this.itemLayoutId = itemLayoutId;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VH holder = getViewHolder(position, convertView, parent);
        bindItem(holder, getItem(position));
        return holder.getItemView();
    }

    /**
     * Builds the item view when no item layout is given; adapters with itemLayoutId 0 override it.
     */
    protected View createItemView(ViewGroup parent, int position) {
        return null;
    }

    protected abstract VH getViewHolder(int position, View itemView, ViewGroup parent);

    protected abstract void bindItem(VH holder, T item);
}
