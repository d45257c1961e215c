/*
 * Runnable bound to one FirstPagerFragment that calls its stopRefresh each time it runs; create()
 * is the only way to build one, and it keeps a strong reference to the fragment.
 */
package com.torrafen.moho.v3.fragment.second.child.childpager;


final class FirstPagerLoadAction implements Runnable
{
    private final FirstPagerFragment fragment;

    private FirstPagerLoadAction(final FirstPagerFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        fragment.stopRefresh();
    }

    public static Runnable create(final FirstPagerFragment fragment)
    {
        return new FirstPagerLoadAction(fragment);
    }
}
