package com.torrafen.moho.v3.wedgit.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter on a list of items with one or more item layouts; the view type is the
 * index into the layouts (0 unless getItemViewType is overridden). Each bind goes through a
 * holder of type VH, which the subclass makes (getViewHolder) and fills (bindItem).
 */
public abstract class BaseRecyclerAdapter<T, VH extends BaseViewHolder<VH>> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context mContext;
    protected int[] arrItemLayoutId;
    protected List<T> data;

    public BaseRecyclerAdapter(Context context, @NonNull int... arrItemLayoutId) {
        this(context, null, arrItemLayoutId);
    }

    public BaseRecyclerAdapter(Context context, @Nullable List<T> list, @NonNull int... arrItemLayoutId) {
        this.mContext = context;
        this.data = list == null ? new ArrayList<T>() : list;
        this.arrItemLayoutId = arrItemLayoutId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(arrItemLayoutId[viewType], parent, false);
        return new RecyclerView.ViewHolder(itemView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem(getViewHolder(holder), data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * The list the adapter shows; changes made to it directly need notifyDataChanged().
     */
    public List<T> getDataList() {
        return data;
    }

    public int getDataSize() {
        return data.size();
    }

    public void addItem(T item) {
        data.add(item);
        notifyDataSetChanged();
    }

    /** Adds the items without refreshing; call notifyDataChanged() afterwards. */
    public void addAll(List<T> items) {
        data.addAll(items);
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    protected abstract VH getViewHolder(RecyclerView.ViewHolder holder);

    protected abstract void bindItem(VH holder, T item);
}
