package com.torrafen.moho.v3.fragment.second.child.childpager;

import com.torrafen.moho.data.pojo.ResultData;


import rx.functions.Action1;

/**
 * Rx success callback that casts each item to ResultData and passes it to
 * SecondPagerFragment.handleColumnsResult; other types throw ClassCastException.
 */
final class SecondPagerResultHandler implements Action1<Object>
{
    private final SecondPagerFragment fragment;

    private SecondPagerResultHandler(final SecondPagerFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void call(final Object o)
    {
        fragment.handleColumnsResult((ResultData)o);
    }

    public static Action1<Object> create(final SecondPagerFragment fragment)
    {
        return new SecondPagerResultHandler(fragment);
    }
}
