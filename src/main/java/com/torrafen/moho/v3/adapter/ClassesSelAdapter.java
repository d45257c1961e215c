/*
 * Shows selectable courses in a RecyclerView, each row giving the course name and a selected or
 * unselected icon. setItems refills the adapter's own list. onCreateViewHolder inflates
 * item_classes_sel rows whose views are bound through ButterKnife. onBindViewHolder fills a row
 * from the item at that position and attaches a click handler that reports the row to the listener
 * set with setOnItemClickListener.
 */
package com.torrafen.moho.v3.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torrafen.moho.R;
import com.torrafen.moho.data.pojo.ClassItemSelect;
import com.torrafen.moho.v3.listener.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程选择
 */
public class ClassesSelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ClassItemSelect> items = new ArrayList<>();
    private LayoutInflater inflater;
    private ItemClickListener onItemClickListener;

    public ClassesSelAdapter(Context context) {
        inflater = LayoutInflater.from(context);

    }

    /**
     * Copies the given items into the adapter's own list rather than keeping the caller's list,
     * then redraws every row; a null argument throws from addAll.
     */
    public void setItems(List<ClassItemSelect> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_classes_sel, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates this adapter's ViewHolder.
        ViewHolder realholder = (ViewHolder) holder;
        ClassItemSelect classItemSelect = items.get(position);

        bindItem(realholder, classItemSelect);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public ClassItemSelect getItem(int position) {
        return items.get(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_class_name)
        TextView tv_class_name;
        @Bind(R.id.iv_sel_status)
        ImageView iv_sel_status;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnItemClickListener(ItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }



    private void bindItem(final ViewHolder holder, ClassItemSelect classItemSelect){
        holder.tv_class_name.setText(classItemSelect.getClassItem().getcName());
        // The icon follows the item's isSelect flag: icon_manage_blue when selected,
        // icon_class_unselset otherwise.
        holder.iv_sel_status.setImageResource(classItemSelect.isSelect() ? R.mipmap.icon_manage_blue : R.mipmap.icon_class_unselset);
        // A new listener is set on each bind and reads the position only when clicked, through
        // getAdapterPosition. That position can be RecyclerView.NO_POSITION (-1) while the row is
        // being removed. Nothing is reported when no listener is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, v, holder);
                }
            }
        });
    }

    public void release() {
        ButterKnife.unbind(this);
    }

}
