/*
 * Builds a bottom-anchored dialog in code: a grey column holding a block of option rows with a
 * separate cancel row below it. builder() creates the views and the Dialog and must run first,
 * because the setters and show() use the dialog and item layout it makes. addSheetItem only
 * records an option. show() rebuilds the rows from that list on every call, puts thin dividers
 * between them, and opens the dialog.
 */
package com.torrafen.moho.v3.wedgit;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrafen.moho.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet of options with a cancel row, built in code:
 * new ActionSheetDialog(context).builder().setCancelable(..).setCanceledOnTouchOutside(..)
 * .addSheetItem(name, style, listener)...show(). A tap on an option dismisses the sheet and calls
 * its listener with the option's number, counted from 1 in the order added.
 */
public class ActionSheetDialog {
    private final Context context;
    /**
     * dialog and itemLayout are null until builder() runs; items keeps the options across show()
     * calls.
     */
    private Dialog dialog;
    private LinearLayout itemLayout;
    private final List<SheetItem> items = new ArrayList<>();

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    /**
     * Builds the dialog; must be called before the other methods.
     */
    public ActionSheetDialog builder() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // This grey shows through as the gap above the cancel row and behind the white rows.
        root.setBackgroundColor(Color.parseColor("#f2f2f2"));

        itemLayout = new LinearLayout(context);
        itemLayout.setOrientation(LinearLayout.VERTICAL);
        root.addView(itemLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView cancel = createRow("取消", Color.parseColor("#333333"));
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50));
        cancelParams.topMargin = dp(8);
        root.addView(cancel, cancelParams);
        // The cancel row only dismisses the sheet and calls no listener.
        cancel.setOnClickListener(v -> dialog.dismiss());

        // The theme comes from the app's resources; the window settings below make the sheet span
        // the full width at the bottom.
        dialog = new Dialog(context, R.style.Theme_DataSheet);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background and zero decor padding let the content reach the
            // screen edges.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * Adds an option; a null style shows it in the default blue.
     */
    public ActionSheetDialog addSheetItem(String name, ActionSheetStyle style, OnItemSelectListener listener) {
        // Options are shown in the order added; a null listener makes the row only dismiss the
        // sheet.
        items.add(new SheetItem(name, style, listener));
        return this;
    }

    public void show() {
        // Clearing first means a second show() rebuilds the rows instead of appending duplicates.
        itemLayout.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            // Captured per row so each listener gets its own number; the third option added gets
            // 3.
            final int which = i + 1;
            final SheetItem item = items.get(i);
            // Dividers go only between rows: n options get n - 1 lines, each 1 pixel high.
            if (i > 0) {
                View line = new View(context);
                line.setBackgroundColor(Color.parseColor("#e0e0e0"));
                itemLayout.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            ActionSheetStyle style = item.style == null ? ActionSheetStyle.Blue : item.style;
            TextView row = createRow(item.name, Color.parseColor(style.getColor()));
            row.setOnClickListener(v -> {
                // Dismisses before calling the listener, so the listener runs with the sheet
                // already closing.
                dialog.dismiss();
                if (item.listener != null) {
                    item.listener.onClick(which);
                }
            });
            itemLayout.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50)));
        }
        dialog.show();
    }

    private TextView createRow(String text, int color) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setTextColor(color);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        row.setGravity(Gravity.CENTER);
        row.setBackgroundColor(Color.WHITE);
        return row;
    }

    private int dp(int value) {
        // Converts dp to whole pixels by truncation; 50dp at density 2 is 100.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    private static class SheetItem {
        final String name;
        final ActionSheetStyle style;
        final OnItemSelectListener listener;

        SheetItem(String name, ActionSheetStyle style, OnItemSelectListener listener) {
            this.name = name;
            this.style = style;
            this.listener = listener;
        }
    }

    public enum ActionSheetStyle {
        /**
         * Each style holds a hex colour string that show() parses with Color.parseColor.
         */
        Blue("#037BFF"), Red("#FD4A2E");

        private final String color;

        ActionSheetStyle(String color) {
            this.color = color;
        }

        public String getColor() {
            return color;
        }
    }

    /**
     * which is the option's position, counting from 1.
     */
    public interface OnItemSelectListener {
        void onClick(int which);
    }
}
