/*
 * Connects the three views that TaskHistoryActivity declares with @Bind to its layout. bind finds
 * each view in the source by its id, fails if the view is missing, and casts it to the field's
 * type. unbind clears the same three fields.
 */
package com.torrafen.moho.v3.fragment.first.detail;

import android.view.View;

import butterknife.ButterKnife;

import com.torrafen.moho.R;

public class TaskHistoryActivity$$ViewBinder<T extends TaskHistoryActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup passes a field description that is used in the error if the view is missing.
        target.recyclerView = finder.castView((View) finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
        target.ptrLayout = finder.castView((View) finder.findRequiredView(source, R.id.ptr_layput, "field 'ptrLayout'"), R.id.ptr_layput, "field 'ptrLayout'");
        target.view_notice = finder.castView((View) finder.findRequiredView(source, R.id.view_notice, "field 'view_notice'"), R.id.view_notice, "field 'view_notice'");
    }

    @Override
    public void unbind(T target) {
        // Fields are cleared in the same set bind filled, so no view reference outlives the
        // binding.
        target.recyclerView = null;
        target.ptrLayout = null;
        target.view_notice = null;
    }
}
