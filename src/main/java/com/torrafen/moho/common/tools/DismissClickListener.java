/*
 * Single shared, stateless listener whose click hands the dialog to NetworkUtils.dismissDialog,
 * which dismisses it and clears the cached non-Wi-Fi dialog builder.
 */
package com.torrafen.moho.common.tools;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {

    private static final DismissClickListener instance = new DismissClickListener();

    private DismissClickListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return instance;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        NetworkUtils.dismissDialog(dialog, which);
    }
}
