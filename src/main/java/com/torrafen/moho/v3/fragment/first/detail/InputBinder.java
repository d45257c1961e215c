package com.torrafen.moho.v3.fragment.first.detail;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * Ties the comment input of the detail screens to the bar beside it: while the input is empty
 * the like (heart) button shows, as soon as text is typed the send button takes its place.
 */
final class InputBinder implements TextWatcher {
    private final RelativeLayout heartLayout;
    private final FrameLayout sendLayout;
    private final Button sendButton;

    InputBinder(RelativeLayout heartLayout, FrameLayout sendLayout, Button sendButton, EditText input) {
        this.heartLayout = heartLayout;
        this.sendLayout = sendLayout;
        this.sendButton = sendButton;
        input.addTextChangedListener(this);
        update(input.getText());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        update(s);
    }

    private void update(CharSequence text) {
        boolean hasText = !TextUtils.isEmpty(text) && text.toString().trim().length() > 0;
        heartLayout.setVisibility(hasText ? View.GONE : View.VISIBLE);
        sendLayout.setVisibility(hasText ? View.VISIBLE : View.GONE);
        sendButton.setEnabled(hasText);
    }
}
