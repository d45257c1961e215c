/*
 * Shows a confirmation dialog with a title, a message, a confirm button and a cancel button, and
 * reports the choice to a ThemeTwoListener. The constructor inflates the layout, binds both
 * buttons and fills in both texts, so show can be called right after construction. Each button
 * calls its own listener method, if a listener is set at that moment, and then closes the dialog.
 */
package com.torrafen.moho.v3.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torrafen.moho.R;

public class ThemeTwoDialog implements View.OnClickListener {
    private Context context;
    private LayoutInflater li;
    private Dialog dialog;
    private View rootView;
    private ThemeTwoListener listener;

    private TextView tv_title;
    private TextView tv_content;

    public void setListener(ThemeTwoListener listener) {
        this.listener = listener;
    }

    public ThemeTwoDialog(Context context, String title, String content) {
        this.context = context;
        li = LayoutInflater.from(context);
        dialog = new Dialog(context, R.style.Theme_Sample);
        rootView = li.inflate(R.layout.dialog_theme_2, null);

        tv_title = (TextView) rootView.findViewById(R.id.dialog_title);
        tv_content = (TextView) rootView.findViewById(R.id.dialog_content);
        rootView.findViewById(R.id.dialog_ensure).setOnClickListener(this);
        rootView.findViewById(R.id.dialog_cancel).setOnClickListener(this);

        // Outside touches are ignored, so one of the two buttons decides; a back-key close is not
        // turned off here and calls neither onEnsure nor onCancel.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(rootView);

        bindText(title, content);
    }

    private void bindText(String title, String content) {
        tv_title.setText(title);
        tv_content.setText(content);
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_ensure:
                if (listener != null) {
                    listener.onEnsure();
                }
                dismiss();
                break;
            // Cancel gets its own callback before closing, which a back-key close does not.
            case R.id.dialog_cancel:
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
                break;

        }
    }

    public interface ThemeTwoListener {
        void onEnsure();

        void onCancel();
    }
}
