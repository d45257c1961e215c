/*
 * Builds a bottom-anchored, full-width option sheet with up to two action rows and a cancel row,
 * and routes row taps to a DeleteOptionListener. create must run first: it builds the dialog and
 * binds the clicks, and until then show and dismiss do nothing because dialog is still null. The
 * options code passed to create decides which action rows stay visible. A tap on an action row
 * calls the listener, if one is set, and then closes the sheet.
 */
package com.torrafen.moho.v3.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.torrafen.moho.R;

public class DeleteOptionDialog implements View.OnClickListener {

    public static final int OPTION_SHOW_FIRST = 0;
    public static final int OPTION_SHOW_SECOND = 1;
    public static final int OPTION_SHOW_BOTH = 2;

    private Dialog dialog;
    private DeleteOptionListener listener;
    private LayoutInflater li;
    private View rootview;

    private TextView tv_option1;
    private TextView tv_option2;

    public Dialog create(Context context, int options) {
        dialog = new Dialog(context, R.style.Theme_DataSheet);
        li = LayoutInflater.from(context);
        rootview = li.inflate(R.layout.dialog_delete_option, null);

        tv_option1 = (TextView) rootview.findViewById(R.id.tv_1);
        tv_option2 = (TextView) rootview.findViewById(R.id.tv_2);
        rootview.findViewById(R.id.tv_cancel).setOnClickListener(this);
        tv_option1.setOnClickListener(this);
        tv_option2.setOnClickListener(this);

        // Any code other than these three leaves both rows visible, the same as OPTION_SHOW_BOTH;
        // for example OPTION_SHOW_FIRST (0) hides tv_2, so only the first row can be tapped.
        switch (options) {

            case OPTION_SHOW_BOTH:
                break;
            case OPTION_SHOW_FIRST:
                tv_option2.setVisibility(View.GONE);
                break;
            case OPTION_SHOW_SECOND:
                tv_option1.setVisibility(View.GONE);
                break;
        }


        // Zero decor padding with MATCH_PARENT width and Gravity.BOTTOM lets the content span the
        // screen edge to edge at the bottom, with the background behind it dimmed by 0.2.
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.2f;
        lp.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(lp);
        // A touch outside closes the sheet without any listener callback, the same as the cancel
        // row.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(rootview);

        return dialog;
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

    public void setListener(DeleteOptionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_1:
                if (listener != null) {
                    listener.onFirstOption();
                }
                dismiss();
                break;
            case R.id.tv_2:
                if (listener != null) {
                    listener.onSecondOption();
                }
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    public interface DeleteOptionListener {
        void onFirstOption();

        void onSecondOption();
    }
}
