/*
 * Shows a bottom option sheet with two action rows and a cancel row for a photo selection, and
 * passes the stored selection to a MediaOptionListener. setSelection records the photo list and
 * index, which onClick reads only at tap time, so it has to be called before the user taps;
 * otherwise the empty list and index 0 are sent. create must run before show or dismiss do
 * anything.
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

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.entity.Photo;

public class MediaOptionDialog implements View.OnClickListener {

    private Dialog dialog;
    private MediaOptionListener listener;
    private LayoutInflater li;
    private View rootview;

    private List<Photo> selectedPhotos = new ArrayList<>();
    private int selectedIndex = 0;

    public Dialog create(Context context) {
        dialog = new Dialog(context, R.style.Theme_DataSheet);
        li = LayoutInflater.from(context);
        rootview = li.inflate(R.layout.dialog_media_option, null);

        rootview.findViewById(R.id.tv_1).setOnClickListener(this);
        rootview.findViewById(R.id.tv_2).setOnClickListener(this);
        rootview.findViewById(R.id.tv_cancel).setOnClickListener(this);

        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.2f;
        lp.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(rootview);

        return dialog;
    }

    /**
     * Keeps the caller's list object itself rather than a copy, so changes the caller makes
     * afterwards are what the listener receives.
     */
    public void setSelection(List<Photo> selected , int index){
        selectedPhotos = selected;
        selectedIndex = index;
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

    public void setListener(MediaOptionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The first row hands over both the list and the index, while the second row passes
            // only the index. Either way the sheet closes after the callback, even when no
            // listener is set.
            case R.id.tv_1:
                if (listener != null) {
                    listener.onSelect(selectedPhotos, selectedIndex);
                }
                dismiss();
                break;
            case R.id.tv_2:
                if (listener != null) {
                    listener.onPreview(selectedIndex);
                }
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    public interface MediaOptionListener {
        void onSelect(List<Photo> selected, int next);
        void onPreview(int next);
    }
}
