/*
 * Connects the six views that TaskListActivity declares with @Bind: the title bar's left and
 * center text, its container, the list, the pull-to-refresh layout and the notice view. bind finds
 * each view in the source by id, fails with the field description if one is missing, and casts it
 * to the field's type. unbind sets all six back to null.
 */
package com.torrafen.moho.v3.fragment.first.detail;

import android.view.View;

import butterknife.ButterKnife;

import com.torrafen.moho.R;

public class TaskListActivity$$ViewBinder<T extends TaskListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The cast target is the field's declared type, so a layout view of another class fails
        // here, not later at use.
        target.title_left = finder.castView((View) finder.findRequiredView(source, R.id.title_left, "field 'title_left'"), R.id.title_left, "field 'title_left'");
        target.title_center = finder.castView((View) finder.findRequiredView(source, R.id.title_center, "field 'title_center'"), R.id.title_center, "field 'title_center'");
        target.title_bar_container = finder.castView((View) finder.findRequiredView(source, R.id.title_bar_container, "field 'title_bar_container'"), R.id.title_bar_container, "field 'title_bar_container'");
        target.recyclerView = finder.castView((View) finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
        target.ptrLayout = finder.castView((View) finder.findRequiredView(source, R.id.ptr_layput, "field 'ptrLayout'"), R.id.ptr_layput, "field 'ptrLayout'");
        target.view_notice = finder.castView((View) finder.findRequiredView(source, R.id.view_notice, "field 'view_notice'"), R.id.view_notice, "field 'view_notice'");
    }

    @Override
    public void unbind(T target) {
        // After unbind, ptrLayout is null, which finishLoading in the activity checks for.
        target.title_left = null;
        target.title_center = null;
        target.title_bar_container = null;
        target.recyclerView = null;
        target.ptrLayout = null;
        target.view_notice = null;
    }
}
