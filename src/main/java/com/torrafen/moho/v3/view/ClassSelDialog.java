/*
 * Builds a sheet dialog anchored to the bottom of the screen that shows classes in a vertical
 * list. createDialog inflates the layout, sizes the window to full width and 65% of the screen
 * height, binds the views through ButterKnife, then sets up the adapter. Tapping any item or
 * tv_ensure dismisses the dialog. The dialog, context and adapter live in fields that only
 * createDialog fills, so it must run before the other methods have anything to act on.
 */
package com.torrafen.moho.v3.view;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrafen.moho.R;
import com.torrafen.moho.common.tools.ScreenUtils;
import com.torrafen.moho.v3.adapter.ClassesSelAdapter;
import com.torrafen.moho.v3.listener.ItemClickListener;

public class ClassSelDialog {

    private Dialog dialog;
    private Context context;
    private LayoutInflater inflater;
    private View contentView;

    private ClassesSelAdapter adapter;

    @Bind(R.id.rv_classes)
    RecyclerView rv_classes;

    public ClassSelDialog() {
    }

    public Dialog createDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context, R.style.Theme_DataSheet);
        inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.dialog_class_sel, null);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The height is a fraction of the screen height; for example, a 1920 px screen gives
        // (int)(1920 * 0.65) = 1248 px.
        wl.height = (int) (ScreenUtils.getScreenHeight(context) * 0.65);
        wl.dimAmount = 0.4f; //黑暗度
        wl.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);// 设置点击Dialog外部任意区域关闭Dialog
        dialog.setContentView(contentView);
        // Binding has to follow inflation and come before initRecyclerView, because that method
        // reads rv_classes.
        ButterKnife.bind(this, contentView);

        initRecyclerView();

        return dialog;
    }

    private void initRecyclerView() {
        adapter = new ClassesSelAdapter(context);
        LinearLayoutManager llm = new LinearLayoutManager(context);
        rv_classes.setLayoutManager(llm);
        rv_classes.setAdapter(adapter);
        // The item listener is set only after the adapter exists; calling it earlier would hit a
        // null adapter.
        setItemClickListener();
    }

    private void setItemClickListener() {
        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position, View v, RecyclerView.ViewHolder holder) {
                dismissDialog();
            }
        });
    }

    @OnClick({R.id.tv_ensure})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ensure:
                dismissDialog();
                break;
        }
    }

    /**
     * The null check covers calls made before createDialog has built the dialog.
     */
    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
