/*
 * Builds a full-screen, undimmed input dialog that asks for the soft keyboard when it is created
 * and closes once the keyboard goes away. The constructor inflates the layout, binds the text
 * field and a container that reports its resizes, and sizes the window. It then requests the
 * keyboard and watches the container's height. Any growth in height after the first layout is
 * taken as the keyboard closing; this dismisses the dialog and notifies the InputListener, if one
 * is set.
 */
package com.torrafen.moho.v3.view;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torrafen.moho.R;
import com.torrafen.moho.v3.wedgit.ResizeLayout;

public class InputDialogCreator implements View.OnClickListener {

    private InputListener listener;
    private Context context;
    private Dialog dialog;
    private LayoutInflater inflater;
    private View contentView;

    @Bind(R.id.edit_content)
    EditText edit_content;
    @Bind(R.id.rl_container)
    ResizeLayout rl_container;

    public InputDialogCreator(Context context) {
        this.context = context;
        dialog = new Dialog(context, R.style.Theme_DataSheet);
        inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.dialog_input, null);
        // Binding comes before init, because showKeyboard reads both rl_container and
        // edit_content.
        ButterKnife.bind(this, contentView);

        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.dimAmount = 0.f; //黑暗度
        wl.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(wl);
        // Outside taps do not close the dialog; it is dismissed through the keyboard-close path in
        // onKeyboardVisibilityChanged.
        dialog.setCanceledOnTouchOutside(false);// 设置点击Dialog外部任意区域关闭Dialog
        dialog.setContentView(contentView);

        init();
        initListeners();
    }

    private void init() {
        showKeyboard();
    }

    private void initListeners() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    private void showKeyboard() {
        rl_container.setOnResizeListener((w, h, oldw, oldh) -> onKeyboardVisibilityChanged(w, h, oldw, oldh));
        //弹出键盘
        edit_content.requestFocus();
        Window window = dialog.getWindow();
        // Keeps the adjust bits of the current soft input mode and replaces the state bits with
        // always-visible.
        window.setSoftInputMode((window.getAttributes().softInputMode
                & WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST)
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    // The layout growing taller means the soft keyboard was closed
    final void onKeyboardVisibilityChanged(int w, int h, int oldw, int oldh) {
        if (h > oldh) {
            // An oldh of 0 means this is the first layout pass rather than a keyboard change, so
            // it is ignored.
            if (oldh != 0) {
                Log.d("tag", "im close");
                dismiss();
            }
        } else {
            Log.d("tag", "im open");
        }
    }

    public void show() {
        if (dialog != null) dialog.show();
    }

    /**
     * The listener is notified only when a dialog exists to dismiss.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            if (null != listener) {
                listener.onInputConfirmed("HAHHAHAHAHA");
            }
        }
    }

    public void setInputListener(InputListener listener) {
        this.listener = listener;
    }

    public interface InputListener {
        void onInputConfirmed(String content);
    }
}
