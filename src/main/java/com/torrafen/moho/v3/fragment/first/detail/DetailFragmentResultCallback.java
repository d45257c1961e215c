/*
 * Receives each item from an RxJava stream, casts it to ResultData and hands it to
 * handleDatesResult on the bound CalendarPopup.
 */
package com.torrafen.moho.v3.fragment.first.detail;

import com.torrafen.moho.data.pojo.ResultData;

final class DetailFragmentResultCallback implements rx.functions.Action1 {
    private final CalendarPopup fragment;

    private DetailFragmentResultCallback(CalendarPopup fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(CalendarPopup fragment) {
        return new DetailFragmentResultCallback(fragment);
    }

    @Override
    public void call(Object object) {
        // A non-ResultData item throws ClassCastException before handleDatesResult runs; a null
        // item passes through the cast.
        fragment.handleDatesResult((ResultData) object);
    }
}
