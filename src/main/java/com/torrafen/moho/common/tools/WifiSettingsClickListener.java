/*
 * Dialog click listener that keeps the Context it was built with and passes it, with the dialog,
 * to NetworkUtils.openWifiSettings. That method dismisses the dialog, opens the wireless settings
 * screen and clears the cached dialog builder.
 */
package com.torrafen.moho.common.tools;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Click listener to open WiFi Settings.
 */
final class WifiSettingsClickListener implements DialogInterface.OnClickListener {

    private final Context context;

    private WifiSettingsClickListener(Context context) {
        this.context = context;
    }

    public static DialogInterface.OnClickListener create(Context context) {
        return new WifiSettingsClickListener(context);
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        NetworkUtils.openWifiSettings(this.context, dialog, i);
    }

}
