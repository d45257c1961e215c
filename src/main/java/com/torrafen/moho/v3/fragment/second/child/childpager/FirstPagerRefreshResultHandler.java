package com.torrafen.moho.v3.fragment.second.child.childpager;

import com.torrafen.moho.data.pojo.ResultData;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

/**
 * Same shape as FirstPagerResultHandler, but sends ResultData to access$4000; swapping the two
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
    @LambdaForm$Hidden
    public void call(final Object o)
    {
        FirstPagerFragment.access$4000(fragment, (ResultData)o);
    }

    public static Action1<Object> create(final FirstPagerFragment fragment)
    {
        return new FirstPagerRefreshResultHandler(fragment);
    }
}
