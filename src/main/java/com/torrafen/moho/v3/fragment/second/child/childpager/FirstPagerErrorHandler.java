package com.torrafen.moho.v3.fragment.second.child.childpager;


import rx.functions.Action1;

/**
 * Rx error callback bound to one fragment; the Throwable goes to handleShareError, unlike
 * FirstPagerLogErrorHandler, which needs no fragment.
 */
final class FirstPagerErrorHandler implements Action1<Object>
{
    private final FirstPagerFragment fragment;

    private FirstPagerErrorHandler(final FirstPagerFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void call(final Object o)
    {
        fragment.handleShareError((Throwable)o);
    }

    public static Action1<Object> create(final FirstPagerFragment fragment)
    {
        return new FirstPagerErrorHandler(fragment);
    }
}
