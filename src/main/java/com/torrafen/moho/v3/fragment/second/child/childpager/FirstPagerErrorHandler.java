package com.torrafen.moho.v3.fragment.second.child.childpager;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

/**
 * Rx error callback bound to one fragment; the Throwable goes to access$3800, unlike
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
    @LambdaForm$Hidden
    public void call(final Object o)
    {
        FirstPagerFragment.access$3800(fragment, (Throwable)o);
    }

    public static Action1<Object> create(final FirstPagerFragment fragment)
    {
        return new FirstPagerErrorHandler(fragment);
    }
}
