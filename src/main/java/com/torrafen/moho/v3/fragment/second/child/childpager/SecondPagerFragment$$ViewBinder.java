/*
 * Does for SecondPagerFragment what the first pager's binder does: bind finds the recycler, the
 * pull-to-refresh layout and the notice view by id in source, each required and cast to its field
 * type. unbind sets all three fields back to null, which is why SecondPagerFragment.finishLoading
 * checks ptrLayout for null.
 */
package com.torrafen.moho.v3.fragment.second.child.childpager;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.torrafen.moho.R;
import com.torrafen.moho.v3.view.NoticeView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class SecondPagerFragment$$ViewBinder<T extends SecondPagerFragment> implements ButterKnife.ViewBinder<T>{
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mRecy = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycler_view, "field 'mRecy'"), R.id.recycler_view, "field 'mRecy'");
        target.ptrLayout = (PtrFrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.ptr_layput, "field 'ptrLayout'"), R.id.ptr_layput, "field 'ptrLayout'");
        target.view_notice = (NoticeView) finder.castView((View) finder.findRequiredView(source, R.id.view_notice, "field 'view_notice'"), R.id.view_notice, "field 'view_notice'");
    }

    @Override
    public void unbind(T target) {
        target.mRecy = null;
        target.ptrLayout = null;
        target.view_notice =null;
    }
}
