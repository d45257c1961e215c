/*
 * Binds MessageActivity's title bar views and click handlers through ButterKnife. bind finds each
 * required view by id in the source and casts it into the target's field. It also gives the left
 * and right title buttons debounced click listeners that forward to target.onClick. unbind clears
 * only the two field references.
 */
package com.torrafen.moho.v3.activities;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torrafen.moho.R;

public class MessageActivity$$ViewBinder<T extends MessageActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_bar_container, "field 'title_bar_container'");
        target.title_bar_container = finder.castView(view, R.id.title_bar_container, "field 'title_bar_container'");
        view = finder.findRequiredView(source, R.id.title_center, "field 'title_center'");
        target.title_center = finder.castView(view, R.id.title_center, "field 'title_center'");
        // The click-only ids are not stored in fields, so unbind has nothing to null for them.
        view = finder.findRequiredView(source, R.id.title_left, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.title_right, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override public void unbind(T target) {
        target.title_bar_container = null;
        target.title_center = null;
    }
}
