/*
 * Shows a centred notice dialog with a title, body text and a cancel icon, hosted by a
 * DialogFragment. onCreateDialog builds the Dialog, binds the views from the inflated layout and
 * copies in the texts. setTexts must therefore be called before the fragment creates its dialog,
 * because later calls change only the stored strings.
 */
package com.torrafen.moho.v3.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torrafen.moho.R;

public class ReviewNoticeDialog extends DialogFragment {

    @Bind(R.id.dialog_title)
    TextView dialog_title;

    @Bind(R.id.dialog_content)
    TextView dialog_content;

    @Bind(R.id.iv_cancel)
    ImageView iv_cancel;

    private Dialog dialog;
    private Context context;
    private View contentView;
    private String title, content;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        this.context = getContext();
        this.dialog = new Dialog(this.context, R.style.Theme_DataSheet);
        contentView = LayoutInflater.from(context)
                .inflate(R.layout.dialog_review_notice, null);

        ButterKnife.bind(this, contentView);

        Window window = this.dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();

        // -1 is MATCH_PARENT and the -2 below is WRAP_CONTENT, so the dialog is full width and as
        // tall as its content.
        int width = -1;

        layoutParams.width = width;
        layoutParams.height = -2;
        layoutParams.gravity = Gravity.CENTER;

        this.dialog.onWindowAttributesChanged(layoutParams);
        // Outside touches do not close it, which leaves the cancel icon to dismiss it by touch.
        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.setContentView(contentView);

        populateViews();
        initExtras();

        return this.dialog;
    }

    private void populateViews() {
        dialog_title.setText(this.title);
        dialog_content.setText(this.content);
        bindListeners();
    }

    private void initExtras() {

    }

    private void bindListeners() {
        iv_cancel.setOnClickListener(v -> onCancelClicked(v));
    }

    void onCancelClicked(View view) {
        dismissDialog();
    }

    public void setTexts(String title, String content) {
        this.title = title;
        this.content = content;
    }

    /**
     * show and dismissDialog act on the inner Dialog directly. They do nothing before
     * onCreateDialog has run, since the field is null until then.
     */
    public void show() {
        if (this.dialog != null) {
            this.dialog.show();
        }
    }

    public void dismissDialog() {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }
}
