package com.torrafen.moho.v3.fragment.second.child.childpager;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torrafen.moho.v3.listener.ItemClickListener;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Passes the clicked position, view and RecyclerView.u argument unchanged to
 * FirstPagerFragment.access$3600, for the fragment given to create().
 */
final class FirstPagerItemClickListener implements ItemClickListener
{
    private final FirstPagerFragment fragment;

    private FirstPagerItemClickListener(final FirstPagerFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    @LambdaForm$Hidden
    public void onItemClick(final int n, final View view, final RecyclerView.u u)
    {
        FirstPagerFragment.access$3600(fragment, n, view, u);
    }

    public static ItemClickListener create(final FirstPagerFragment fragment)
    {
        return new FirstPagerItemClickListener(fragment);
    }
}
