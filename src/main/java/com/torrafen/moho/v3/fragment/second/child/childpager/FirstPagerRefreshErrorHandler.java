/*
 * Rx error callback bound to one FirstPagerFragment: each item is cast to Throwable and handed to
 * onActivityLoadError, and anything that is not a Throwable throws ClassCastException inside
 * call().
 */
package com.torrafen.moho.v3.fragment.second.child.childpager;


import rx.functions.Action1;

final class FirstPagerRefreshErrorHandler implements Action1<Object>
{
    private final FirstPagerFragment fragment;

    private FirstPagerRefreshErrorHandler(final FirstPagerFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void call(final Object o)
    {
        fragment.onActivityLoadError((Throwable)o);
    }

    public static Action1<Object> create(final FirstPagerFragment fragment)
    {
        return new FirstPagerRefreshErrorHandler(fragment);
    }
}
