/*
 * Shows a confirmation dialog with a title, a message and one confirm button, and reports the
 * press to a ThemeOneListener. The constructor inflates the layout, binds the button and fills in
 * both texts, so show can be called right after construction. A press calls onEnsure, if a
 * listener is set at that moment, and then closes the dialog.
 */
package com.torrafen.moho.v3.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torrafen.moho.R;

public class ThemeOneDialog implements View.OnClickListener {
    private Context context;
    private LayoutInflater li;
    private Dialog dialog;
    private View rootView;
    private ThemeOneListener listener;

    private TextView tv_title;
    private TextView tv_content;

    public void setListener(ThemeOneListener listener) {
        this.listener = listener;
    }

    public ThemeOneDialog(Context context, String title, String content) {
        this.context = context;
        li = LayoutInflater.from(context);
        dialog = new Dialog(context, R.style.Theme_Sample);
        rootView = li.inflate(R.layout.dialog_theme_1, null);

        tv_title = (TextView) rootView.findViewById(R.id.dialog_title);
        tv_content = (TextView) rootView.findViewById(R.id.dialog_content);
        rootView.findViewById(R.id.dialog_ensure).setOnClickListener(this);

        // Outside touches are ignored, so the user has to press the button; the back key is not
        // turned off here and closes the dialog without calling onEnsure.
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
        }
    }

    public interface ThemeOneListener {
        void onEnsure();
    }
}
