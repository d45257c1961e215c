/*
 * Wraps a RecyclerView.ViewHolder in a BaseViewHolder and forwards position, view type and
 * recycling calls to it. getInstance keeps one wrapper per item view by storing it in the itemView
 * tag under R.id.tag_adapter_helper, so the wrapper and its views cache last as long as that item
 * view.
 */
package com.torrafen.moho.v3.wedgit.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

import com.torrafen.moho.R;

/**
 * 包装RecyclerView.ViewHolder，通过itemView的tag复用
 */
public final class RecyclerViewHolder extends BaseViewHolder<RecyclerViewHolder> {

    protected RecyclerView.ViewHolder viewHolder;

    private RecyclerViewHolder(RecyclerView.ViewHolder holder) {
        this.viewHolder = holder;
        views = new SparseArray<>();
    }

    static RecyclerViewHolder getInstance(RecyclerView.ViewHolder holder) {
        // Only the first lookup on an item view creates a wrapper. Later lookups return the tagged
        // instance, which still points at the holder it was created with.
        if (holder.itemView.getTag(R.id.tag_adapter_helper) == null) {
            RecyclerViewHolder viewHolder = new RecyclerViewHolder(holder);
            holder.itemView.setTag(R.id.tag_adapter_helper, viewHolder);
            return viewHolder;
        } else {
            return (RecyclerViewHolder) holder.itemView.getTag(R.id.tag_adapter_helper);
        }
    }

    @Override
    public View getItemView() {
        return viewHolder.itemView;
    }

    public int getLayoutPosition() {
        return viewHolder.getLayoutPosition();
    }

    public int getItemViewType() {
        return viewHolder.getItemViewType();
    }

    public int getAdapterPosition() {
        return viewHolder.getAdapterPosition();
    }

    public int getOldPosition() {
        return viewHolder.getOldPosition();
    }

    public boolean isRecyclable() {
        return viewHolder.isRecyclable();
    }

    public RecyclerViewHolder setRecyclable(boolean recyclable) {
        viewHolder.setIsRecyclable(recyclable);
        return this;
    }
}
