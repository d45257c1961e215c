/*
 * Base for multi-layout RecyclerView adapters. It passes its context, optional list and layout ids
 * to BaseRecyclerAdapter and supplies only the step that wraps each holder.
 */
package com.torrafen.moho.v3.wedgit.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import java.util.List;

public abstract class MultiLayoutRecyclerAdapter<T> extends BaseRecyclerAdapter<T, RecyclerViewHolder> {

    public MultiLayoutRecyclerAdapter(Context context, @NonNull int... arrItemLayoutId) {
        super(context, arrItemLayoutId);
    }

    public MultiLayoutRecyclerAdapter(Context context, @Nullable List<T> list, @NonNull int... arrItemLayoutId) {
        super(context, list, arrItemLayoutId);
    }

    /**
     * getInstance reuses the wrapper tagged on holder.itemView, so repeated binds of one
     * ViewHolder get the same RecyclerViewHolder.
     */
    @Override
    protected RecyclerViewHolder getViewHolder(RecyclerView.ViewHolder holder) {
        return RecyclerViewHolder.getInstance(holder);
    }
}
