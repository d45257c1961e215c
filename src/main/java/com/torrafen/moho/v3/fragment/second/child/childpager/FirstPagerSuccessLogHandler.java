package com.torrafen.moho.v3.fragment.second.child.childpager;

import com.torrafen.moho.data.pojo.ResultData;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

/**
 * Holds no state, so one shared instance serves all callers; ResultData goes to the static
 * access$3500 without any fragment.
 */
final class FirstPagerSuccessLogHandler implements Action1<Object>
{
    private static final FirstPagerSuccessLogHandler INSTANCE = new FirstPagerSuccessLogHandler();

    private FirstPagerSuccessLogHandler()
    {
    }

    @Override
    @LambdaForm$Hidden
    public void call(final Object o)
    {
        FirstPagerFragment.access$3500((ResultData)o);
    }

    public static Action1<Object> getInstance()
    {
        return FirstPagerSuccessLogHandler.INSTANCE;
    }
}
