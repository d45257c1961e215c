/*
 * Presents a list of relationship names in a full-width dialog and reports the tapped name to a
 * listener. The constructor builds the dialog and fills the list straight away, so show can be
 * called directly. A tap reports the name and then dismisses the dialog, whether or not a listener
 * is set.
 */
package com.torrafen.moho.v3.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torrafen.moho.R;
import com.torrafen.moho.common.tools.DensityUtils;

import java.util.List;

public class RelationshipDialog {

    public interface RelationshipSelectListener {
        void onRelationshipSelected(String relationship);
    }

    private RelationshipSelectListener listener;

    private Context context;
    private LayoutInflater inflater;

    private Dialog dialog;

    private View contentView;

    private ListView listView;

    public void setOnRelationshipSelectListener(RelationshipSelectListener listener) {
        this.listener = listener;
    }

    public RelationshipDialog(Context context, List<String> relationships) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        dialog = new Dialog(context, R.style.Theme_Sample);
        contentView = inflater.inflate(R.layout.dialog_relationship_sel, null);

        listView = (ListView) contentView.findViewById(R.id.lv_relationship);

        // Side padding on the decor view insets the MATCH_PARENT dialog from both screen edges by
        // the pixel value DensityUtils returns for 24dp.
        int paddingPx = DensityUtils.dp2px(context, 24.0F);

        Window window = dialog.getWindow();
        window.getDecorView().setPadding(paddingPx, 0, paddingPx, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.dimAmount = 0.2F;
        dialog.onWindowAttributesChanged(layoutParams);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(contentView);

        setupList(relationships);
    }

    /**
     * The listener field is read at click time, so setOnRelationshipSelectListener may be called
     * after construction. The clicked name is taken by position from the same list the adapter
     * shows, not through the adapter's getItem.
     */
    private void setupList(final List<String> relationships) {
        listView.setAdapter(new RelationshipAdapter(context, relationships));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onRelationshipSelected(relationships.get(position));
                }
                dismiss();
            }
        });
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

    /**
     * Shows each string of the list as one row. getView inflates a fresh row on every call and
     * does not use convertView.
     */
    class RelationshipAdapter extends BaseAdapter {

        private Context context;
        private List<String> items;

        public RelationshipAdapter(Context context, List<String> items) {
            this.context = context;
            this.items = items;
            itemPadding = DensityUtils.dp2px(context, 4.0F);
        }

        private int itemPadding = 0;

        @Override
        public int getCount() {
            // The row count follows the list's current size, so the list passed in must not be
            // null.
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_baby_relationship, null);
            TextView textView = (TextView) itemView.findViewById(R.id.tv_relationship);
            textView.setText(items.get(position));
            return textView;
        }
    }


}
