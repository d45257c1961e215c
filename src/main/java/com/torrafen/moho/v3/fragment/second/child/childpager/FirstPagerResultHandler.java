package com.torrafen.moho.v3.fragment.second.child.childpager;

import com.torrafen.moho.data.pojo.ResultData;


import rx.functions.Action1;

/**
 * Rx success callback that casts each emitted item to ResultData before passing it to handleShareResult;
 * other types throw ClassCastException.
 */
final class FirstPagerResultHandler implements Action1<Object>
{
    private final FirstPagerFragment fragment;

    private FirstPagerResultHandler(final FirstPagerFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void call(final Object o)
    {
        fragment.handleShareResult((ResultData)o);
    }

    public static Action1<Object> create(final FirstPagerFragment fragment)
    {
        return new FirstPagerResultHandler(fragment);
    }
}
