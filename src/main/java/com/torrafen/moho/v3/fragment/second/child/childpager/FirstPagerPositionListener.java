package com.torrafen.moho.v3.fragment.second.child.childpager;

import com.torrafen.moho.v3.adapter.DiscoverMultipleAdapter;


/**
 * Sends each position from DiscoverMultipleAdapter straight to FirstPagerFragment.onBannerItemSelected; the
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
    public void onPositionClick(final int n)
    {
        fragment.onBannerItemSelected(n);
    }

    public static DiscoverMultipleAdapter.OnPositionClickListener create(final FirstPagerFragment fragment)
    {
        return new FirstPagerPositionListener(fragment);
    }
}
