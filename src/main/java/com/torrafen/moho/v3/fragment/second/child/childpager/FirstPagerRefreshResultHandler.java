package com.torrafen.moho.v3.fragment.second.child.childpager;

import com.torrafen.moho.data.pojo.ResultData;


import rx.functions.Action1;

/**
 * Same shape as FirstPagerResultHandler, but sends ResultData to handleActivitiesResult; swapping the two
 * would route results to the wrong fragment method.
 */
final class FirstPagerRefreshResultHandler implements Action1<Object>
{
    private final FirstPagerFragment fragment;

    private FirstPagerRefreshResultHandler(final FirstPagerFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void call(final Object o)
    {
        fragment.handleActivitiesResult((ResultData)o);
    }

    public static Action1<Object> create(final FirstPagerFragment fragment)
    {
        return new FirstPagerRefreshResultHandler(fragment);
    }
}
