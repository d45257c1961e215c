/*
 * Stateless shared Rx success callback for the logout request. It hands the ResultData to
 * ignoreResult, which does nothing with it, so the server reply is dropped.
 */
package com.torrafen.moho.v3.fragment.fourth.update;

import com.torrafen.moho.data.pojo.ResultData;

final class LogoutResultIgnoreAction implements rx.functions.Action1 {

    private static final LogoutResultIgnoreAction INSTANCE = new LogoutResultIgnoreAction();

    private LogoutResultIgnoreAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        ProfileEditPresenter.ignoreResult((ResultData) o);
    }
}
