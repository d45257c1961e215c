/*
 * Focus listener that passes each focus change, together with the field it was created for, to
 * BarrageViewModel.onFocusChanged, which sends a user who is not logged in to the login screen.
 */
package com.torrafen.moho.v3.fragment.detail;

import android.view.View;
import android.widget.EditText;

final class EditTextFocusListener implements View.OnFocusChangeListener {

    private final EditText editText;

    private EditTextFocusListener(EditText editText) {
        this.editText = editText;
    }

    public static View.OnFocusChangeListener create(EditText editText) {
        return new EditTextFocusListener(editText);
    }

    private static View.OnFocusChangeListener createShared(final EditText editText) {
        return new EditTextFocusListener(editText);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        BarrageViewModel.onFocusChanged(editText, v, hasFocus);
    }
}
