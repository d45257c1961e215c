package com.torrafen.moho.v3.fragment.second.child.childpager;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torrafen.moho.v3.listener.ItemClickListener;


/**
 * Passes the clicked position, view and RecyclerView.ViewHolder argument unchanged to
 * FirstPagerFragment.onItemClick, for the fragment given to create().
 */
final class FirstPagerItemClickListener implements ItemClickListener
{
    private final FirstPagerFragment fragment;

    private FirstPagerItemClickListener(final FirstPagerFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(final int n, final View view, final RecyclerView.ViewHolder u)
    {
        fragment.onItemClick(n, view, u);
    }

    public static ItemClickListener create(final FirstPagerFragment fragment)
    {
        return new FirstPagerItemClickListener(fragment);
    }
}
