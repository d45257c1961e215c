/*
 * Supplies a BaseAdapter list of share platforms, with each row showing the item's icon resource
 * and name. getView inflates a row only when no recycled view is offered. It stores a Holder in
 * the view's tag so later calls reuse the bound views instead of looking them up again. The
 * adapter keeps the caller's list reference rather than a copy, so changes to that list show after
 * notifyDataSetChanged.
 */
package com.torrafen.moho.v3.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torrafen.moho.R;
import com.torrafen.moho.data.pojo.SharePlatformItem;

import java.util.List;

public class ShareAdapter extends BaseAdapter {

    private List<SharePlatformItem> items;
    private Context context;
    private LayoutInflater inflater;

    public ShareAdapter(Context context, List<SharePlatformItem> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_share_item, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries the Holder that was put in its tag when it was first
            // inflated.
            holder = (Holder) convertView.getTag();
        }

        SharePlatformItem item = items.get(position);

        holder.iv_icon.setImageResource(item.getIconId());
        holder.tv_name.setText(item.getName());

        return convertView;
    }

    class Holder {
        @Bind(R.id.iv_icon)
        ImageView iv_icon;
        @Bind(R.id.tv_name)
        TextView tv_name;

        public Holder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
