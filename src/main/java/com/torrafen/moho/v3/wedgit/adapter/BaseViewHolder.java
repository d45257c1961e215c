package com.torrafen.moho.v3.wedgit.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * 条目View的帮助类：按id缓存子View，并提供常用的设置方法
 *
 * @param <VH> the concrete holder, returned by the setters so calls can be chained
 */
public abstract class BaseViewHolder<VH extends BaseViewHolder<VH>> {
    /** Child views found so far, by id; set by the subclass constructors. */
    protected SparseArray<View> views;

    public abstract View getItemView();

    /**
     * The child view with this id; the first look-up is cached.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = getItemView().findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    @SuppressWarnings("unchecked")
    public VH setText(int viewId, CharSequence text) {
        TextView textView = findView(viewId);
        textView.setText(text);
        return (VH) this;
    }
}
