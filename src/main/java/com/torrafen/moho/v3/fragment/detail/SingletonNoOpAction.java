/*
 * One shared, stateless Action1 that casts each result to ResultData and passes it to
 * ignoreResult, which does nothing. recordShare uses it to discard its response.
 */
package com.torrafen.moho.v3.fragment.detail;

import com.torrafen.moho.data.pojo.ResultData;

final class SingletonNoOpAction implements rx.functions.Action1 {
    private static final SingletonNoOpAction INSTANCE = new SingletonNoOpAction();

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    private SingletonNoOpAction() {

    }

    @Override
    public void call(Object result) {
        VideoDetailViewModel.ignoreResult((ResultData) result);
    }
}
