/*
 * Connects the local upload list fragment's title bar to its layout once the layout has been
 * inflated. bind looks up the title container and the centre title by id and stores them in the
 * fragment's fields. It also puts debouncing click listeners on the left and right title buttons,
 * and both listeners forward to the fragment's onClick. unbind clears only the two stored fields.
 */
package com.torrafen.moho.v3.fragment.fourth.child;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torrafen.moho.R;

public class LoacalUploadListFragment$$ViewBinder<T extends LoacalUploadListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming this field if the inflated layout has no
        // view with this id, so the layout and the fragment have to keep the same ids.
        view = (View) finder.findRequiredView(source, R.id.title_bar_container, "field 'title_bar_container'");
        target.title_bar_container = (RelativeLayout)
                finder.castView(view, R.id.title_bar_container, "field 'title_bar_container'");
        view = (View) finder.findRequiredView(source, R.id.title_center, "field 'title_center'");
        target.title_center = (TextView)
                finder.castView(view, R.id.title_center, "field 'title_center'");
        view = (View) finder.findRequiredView(source, R.id.title_left, "method 'onClick'");
        // DebouncingOnClickListener drops taps that arrive in quick succession, so a double tap on
        // the back button runs onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.title_right, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // The click listeners stay attached to their views; only the field references are released
        // here.
        target.title_bar_container = null;
        target.title_center = null;
    }
}
