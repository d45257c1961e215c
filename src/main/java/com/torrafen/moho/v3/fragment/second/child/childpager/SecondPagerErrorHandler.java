package com.torrafen.moho.v3.fragment.second.child.childpager;


import rx.functions.Action1;

/**
 * Rx error callback bound to one SecondPagerFragment; casts to Throwable, which is all Rx error
 * callbacks receive, and calls handleColumnsError.
 */
final class SecondPagerErrorHandler implements Action1<Object>
{
    private final SecondPagerFragment fragment;

    private SecondPagerErrorHandler(final SecondPagerFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void call(final Object o)
    {
        fragment.handleColumnsError((Throwable)o);
    }

    public static Action1<Object> create(final SecondPagerFragment fragment)
    {
        return new SecondPagerErrorHandler(fragment);
    }
}
