/*
 * Binds PlayerActivity's tab strip, view pager and tab indicator image into the target's fields
 * through ButterKnife. bind finds each view by id in the source and casts it to the field's type.
 * unbind nulls all three fields.
 */
package com.torrafen.moho.v3.activities;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.torrafen.moho.R;

public class PlayerActivity$$ViewBinder<T extends PlayerActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView makes binding fail when the layout lacks any of these ids, so all three
        // fields are non-null after bind.
        view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
        target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
        view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.iv_tab_item, "field 'iv_tab_item'");
        target.iv_tab_item = finder.castView(view, R.id.iv_tab_item, "field 'iv_tab_item'");
    }

    @Override public void unbind(T target) {
        target.tabs = null;
        target.viewPager = null;
        target.iv_tab_item = null;
    }
}
