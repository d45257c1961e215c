/*
 * Binds a ShareDialogActivity's views after its layout is set: bind looks up the title text, the
 * platform grid and the touch area as required views, casts the first two to their field types and
 * assigns all three. It also routes taps on the cancel view through a debouncing listener to the
 * activity's onClick. unbind clears only the three view fields.
 */
package com.torrafen.moho.v3.activities;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torrafen.moho.R;

public class ShareDialogActivity$$ViewBinder<T extends ShareDialogActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
        view = (View) finder.findRequiredView(source, R.id.gv_share, "field 'gv_share'");
        target.gv_share = (GridView) finder.castView(view, R.id.gv_share, "field 'gv_share'");
        view = (View) finder.findRequiredView(source, R.id.v_touch, "field 'v_touch'");
        // The touch area is stored as a plain View, so no cast is needed.
        target.v_touch = view;

        // The cancel view gets no field; it is looked up only so that its click can be forwarded.
        view = (View) finder.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
        ((View) view).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clickedView) {
                        target.onClick(clickedView);
                    }
                }
        );
    }

    /**
     * The cancel view's listener is not removed here; only the field references are dropped.
     */
    @Override
    public void unbind(T target) {
        target.tv_title = null;
        target.gv_share = null;
        target.v_touch = null;
    }
}
