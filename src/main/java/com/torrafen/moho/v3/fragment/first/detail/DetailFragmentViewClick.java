/*
 * Forwards a click on a view to onNextClick on the CalendarPopup given to create, with the clicked
 * view as the argument.
 */
package com.torrafen.moho.v3.fragment.first.detail;

import android.view.View;

final class DetailFragmentViewClick implements View.OnClickListener {
    private final CalendarPopup fragment;

    private DetailFragmentViewClick(CalendarPopup fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(CalendarPopup fragment) {
        return new DetailFragmentViewClick(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.onNextClick(view);
    }
}
