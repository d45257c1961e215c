/*
 * Adapts a SchoolSelectDialog to ItemClickListener, so each item click is forwarded to the
 * dialog's onServiceProviderClicked; create is how one is obtained, since the constructor is
 * private.
 */
package com.torrafen.moho.v3.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torrafen.moho.v3.listener.ItemClickListener;

final class SchoolSelectItemSecondForwarder implements ItemClickListener {
    private final SchoolSelectDialog dialog;

    private SchoolSelectItemSecondForwarder(final SchoolSelectDialog dialog) {
        this.dialog = dialog;
    }

    public static ItemClickListener create(final SchoolSelectDialog dialog) {
        return new SchoolSelectItemSecondForwarder(dialog);
    }

    private static ItemClickListener wrap(final SchoolSelectDialog dialog) {
        return new SchoolSelectItemSecondForwarder(dialog);
    }

    @Override
    public void onItemClick(final int param1, final View param2, final RecyclerView.ViewHolder param3) {
        // Position, view and holder pass through in the same order with no checks, so the dialog
        // gets exactly what the list reported.
        this.dialog.onServiceProviderClicked(param1, param2, param3);
    }
}
