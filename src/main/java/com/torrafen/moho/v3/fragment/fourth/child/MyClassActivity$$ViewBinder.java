/*
 * Connects the class list activity to its layout. bind fetches the notice view, the RecyclerView
 * and the pull-to-refresh frame by id, casts each one and stores it in the activity's fields.
 * unbind sets all three fields back to null.
 */
package com.torrafen.moho.v3.fragment.fourth.child;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.torrafen.moho.R;
import com.torrafen.moho.v3.view.NoticeView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class MyClassActivity$$ViewBinder<T extends MyClassActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.view_notice, "field 'view_notice'");
        target.view_notice = (NoticeView)
                finder.castView(view, R.id.view_notice, "field 'view_notice'");
        view = (View) finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
        target.recyclerView = (RecyclerView)
                finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
        // The id is spelled ptr_layput in both the layout and the field, so renaming one side
        // alone breaks the lookup.
        view = (View) finder.findRequiredView(source, R.id.ptr_layput, "field 'ptrLayput'");
        target.ptrLayput = (PtrFrameLayout)
                finder.castView(view, R.id.ptr_layput, "field 'ptrLayput'");
    }

    @Override
    public void unbind(T target) {
        target.view_notice = null;
        target.recyclerView = null;
        target.ptrLayput = null;
    }
}
