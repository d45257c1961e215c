package com.torrafen.moho.v3.fragment.second.child.childpager;

import com.torrafen.moho.v3.view.banner.listener.BannerPageListener;


/**
 * Sends each selected banner page index to FirstPagerFragment.openBannerItem, and keeps a strong
 * reference to the fragment it was created for.
 */
final class FirstPagerBannerListener implements BannerPageListener
{
    private final FirstPagerFragment fragment;

    private FirstPagerBannerListener(final FirstPagerFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(final int n)
    {
        fragment.openBannerItem(n);
    }

    public static BannerPageListener create(final FirstPagerFragment fragment)
    {
        return new FirstPagerBannerListener(fragment);
    }
}
