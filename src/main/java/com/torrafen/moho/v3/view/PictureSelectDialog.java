/*
 * Builds a bottom-sheet style dialog with two choices and turns taps on them into listener calls
 * for taking a photo or choosing from the album. The class is itself the click listener and keeps
 * the last dialog it created. It does not dismiss the dialog after a choice, so the caller has to.
 */
package com.torrafen.moho.v3.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.torrafen.moho.R;

public class PictureSelectDialog implements View.OnClickListener {

    public interface PictureSelectListener {
        void onTakePhotoSelected();
        void onAlbumSelected();
    }

    private PictureSelectListener listener;

    private Dialog dialog;
    private LayoutInflater inflater;
    private View contentView;

    /**
     * Each call builds a new Dialog and replaces the stored one.
     */
    public Dialog createDialog(Context context) {
        dialog = new Dialog(context, R.style.Theme_DataSheet);
        inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.dialog_picture_select, null);

        contentView.findViewById(R.id.tv_1).setOnClickListener(this);
        contentView.findViewById(R.id.tv_2).setOnClickListener(this);

        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();

        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so with bottom gravity the dialog spans the
        // full screen width at the foot of the screen.
        layoutParams.width = -1;
        layoutParams.height = -2;
        layoutParams.dimAmount = 0.2F;
        layoutParams.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(layoutParams);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(contentView);

        return dialog;
    }

    public void setOnPictureSelectListener(PictureSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_1:
                // Without a registered listener a tap does nothing.
                if (listener != null) {
                    listener.onTakePhotoSelected();
                }
                break;
            case R.id.tv_2:
                if (listener != null) {
                    listener.onAlbumSelected();
                }
                break;
        }
    }


}
