/*
 * Turns a click on a view into a call to onPreviousClick on the CalendarPopup it was created with,
 * passing the clicked view along unchanged.
 */
package com.torrafen.moho.v3.fragment.first.detail;

import android.view.View;

final class DetailFragmentClick implements View.OnClickListener {
    private final CalendarPopup fragment;

    private DetailFragmentClick(CalendarPopup fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(CalendarPopup fragment) {
        return new DetailFragmentClick(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.onPreviousClick(view);
    }
}
