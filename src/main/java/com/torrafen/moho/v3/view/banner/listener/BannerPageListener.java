package com.torrafen.moho.v3.view.banner.listener;

/**
 * Hears a tap on a banner page. The position is the page's place in the banner's pager, where
 * the pages wrap around: 0 is the copy of the last item, 1..size the items, size + 1 the copy of
 * the first.
 */
public interface BannerPageListener {
    void onPageSelected(int position);
}
