/*
 * Base for single-layout list adapters over BaseListAdapter. Its getViewHolder decides how each
 * row view is made: from itemLayoutId through ListViewHolder.getInstance, or, when that id is 0,
 * from createItemView.
 */
package com.torrafen.moho.v3.wedgit.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class SingleLayoutListAdapter<T> extends BaseListAdapter<T, ListViewHolder> {
    public SingleLayoutListAdapter(Context context) {
        super(context);
    }

    public SingleLayoutListAdapter(Context context, @LayoutRes int itemLayoutId) {
        super(context, itemLayoutId);
    }

    public SingleLayoutListAdapter(Context context, @Nullable List<T> list, @LayoutRes int itemLayoutId) {
        super(context, list, itemLayoutId);
    }

    @Override
    protected ListViewHolder getViewHolder(int position, View itemView, ViewGroup parent) {
        // With a layout id, a null itemView is inflated and a recycled one returns its tagged
        // holder. With id 0, both branches pass true, so each call wraps the created or recycled
        // view in a new ListViewHolder.
        if (itemLayoutId != 0) {
            return ListViewHolder.getInstance(context, itemView, parent, itemLayoutId, position);
        } else {
            if (itemView == null) {
                return ListViewHolder.getInstanceForView(context, createItemView(parent, position), parent, position, true);
            } else {
                return ListViewHolder.getInstanceForView(context, itemView, parent, position, true);
            }
        }
    }
}
