package com.torrafen.moho.v3.fragment.second.child.childpager;

import com.torrafen.moho.v3.adapter.DiscoverMultipleAdapter;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Sends each position from DiscoverMultipleAdapter straight to FirstPagerFragment.access$3900; the
 * index is not checked or adjusted on the way.
 */
final class FirstPagerPositionListener implements DiscoverMultipleAdapter.OnPositionClickListener
{
    private final FirstPagerFragment fragment;

    private FirstPagerPositionListener(final FirstPagerFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    @LambdaForm$Hidden
    public void onPositionClick(final int n)
    {
        FirstPagerFragment.access$3900(fragment, n);
    }

    public static DiscoverMultipleAdapter.OnPositionClickListener create(final FirstPagerFragment fragment)
    {
        return new FirstPagerPositionListener(fragment);
    }
}
