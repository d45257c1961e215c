/*
 * Runnable bound to one SecondPagerFragment that calls its stopRefresh each time it runs; it has
 * the same shape as FirstPagerLoadAction and keeps a strong reference to the fragment.
 */
package com.torrafen.moho.v3.fragment.second.child.childpager;


final class SecondPagerLoadAction implements Runnable
{
    private final SecondPagerFragment fragment;

    private SecondPagerLoadAction(final SecondPagerFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        fragment.stopRefresh();
    }

    public static Runnable create(final SecondPagerFragment fragment)
    {
        return new SecondPagerLoadAction(fragment);
    }
}
