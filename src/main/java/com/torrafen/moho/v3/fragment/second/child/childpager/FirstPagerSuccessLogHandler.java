package com.torrafen.moho.v3.fragment.second.child.childpager;

import com.torrafen.moho.data.pojo.ResultData;


import rx.functions.Action1;

/**
 * Holds no state, so one shared instance serves all callers; ResultData goes to the static
 * handleEmptyResult without any fragment.
 */
final class FirstPagerSuccessLogHandler implements Action1<Object>
{
    private static final FirstPagerSuccessLogHandler INSTANCE = new FirstPagerSuccessLogHandler();

    private FirstPagerSuccessLogHandler()
    {
    }

    @Override
    public void call(final Object o)
    {
        FirstPagerFragment.handleEmptyResult((ResultData)o);
    }

    public static Action1<Object> getInstance()
    {
        return FirstPagerSuccessLogHandler.INSTANCE;
    }
}
