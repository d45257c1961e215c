/*
 * Binds three views of TaskListNewActivity's layout to its fields by id, and clears them again on
 * unbind. bind uses findRequiredView, so a missing id fails at once with the quoted field name in
 * its message. After unbind all three fields are null.
 */
package com.torrafen.moho.v3.fragment.first.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.torrafen.moho.R;
import com.torrafen.moho.v3.view.NoticeView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class TaskListNewActivity$$ViewBinder<T extends TaskListNewActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
        target.recyclerView = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
        // The id is spelled ptr_layput and must match the layout and the activity's @Bind exactly.
        view = finder.findRequiredView(source, R.id.ptr_layput, "field 'ptrLayout'");
        target.ptrLayout = (PtrClassicFrameLayout) finder.castView(view, R.id.ptr_layput, "field 'ptrLayout'");
        view = finder.findRequiredView(source, R.id.view_notice, "field 'view_notice'");
        target.view_notice = (NoticeView) finder.castView(view, R.id.view_notice, "field 'view_notice'");
    }

    @Override
    public void unbind(T target) {
        target.recyclerView = null;
        target.ptrLayout = null;
        target.view_notice = null;
    }
}
