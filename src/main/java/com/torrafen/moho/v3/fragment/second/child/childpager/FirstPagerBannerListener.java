package com.torrafen.moho.v3.fragment.second.child.childpager;

import com.torrafen.moho.v3.view.banner.listener.BannerPageListener;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Sends each selected banner page index to FirstPagerFragment.access$4400, and keeps a strong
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
    @LambdaForm$Hidden
    public void onPageSelected(final int n)
    {
        FirstPagerFragment.access$4400(fragment, n);
    }

    public static BannerPageListener create(final FirstPagerFragment fragment)
    {
        return new FirstPagerBannerListener(fragment);
    }
}
