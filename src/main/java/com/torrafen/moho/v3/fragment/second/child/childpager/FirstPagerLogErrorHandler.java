/*
 * Stateless Rx error callback: one shared instance casts each item to Throwable and passes it to
 * the static FirstPagerFragment.logError, so no fragment is held; a non-Throwable item throws
 * ClassCastException.
 */
package com.torrafen.moho.v3.fragment.second.child.childpager;


import rx.functions.Action1;

final class FirstPagerLogErrorHandler implements Action1<Object>
{
    private static final FirstPagerLogErrorHandler INSTANCE = new FirstPagerLogErrorHandler();

    private FirstPagerLogErrorHandler()
    {
    }

    @Override
    public void call(final Object o)
    {
        FirstPagerFragment.logError((Throwable)o);
    }

    public static Action1<Object> getInstance()
    {
        return FirstPagerLogErrorHandler.INSTANCE;
    }
}
