/*
 * Runs a callback once per key by storing a true flag under that key in the private "once"
 * SharedPreferences file. The int overload turns a string resource id into the key.
 */
package com.torrafen.moho.common.tools;

import android.content.Context;
import android.content.SharedPreferences;

public class OnceHelper {
    SharedPreferences preferences;
    Context context;

    public OnceHelper(Context context) {
        preferences = context.getSharedPreferences("once", Context.MODE_PRIVATE);
        this.context = context;
    }

    public interface OnceAction{
        void run();
    }

    public void runOnce(String SPkey, OnceAction action) {
        // The flag is written only after run returns, so an action that throws runs again next
        // time; apply updates the in-memory value at once.
        if (!preferences.getBoolean(SPkey, false)) {
            action.run();
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(SPkey, true);
            editor.apply();
        }
    }

    public void runOnce(int SPkey, OnceAction action) {
        runOnce(context.getString(SPkey), action);
    }
}
