package com.torrafen.moho.v3.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrafen.moho.R;
import com.torrafen.moho.v3.listener.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter {

    private List<String> items = new ArrayList<>();
    private LayoutInflater inflater;
    private ItemClickListener listener;
    /**
     * -1 means nothing is selected; select() uses this field to find the flag to clear.
     */
    private int selectedPosition = -1;
    private SparseBooleanArray selected;
    private Context context;

    public MenuAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Must run before any bind or select(), since it creates the selection flags; it clears all
     * flags, keeps selectedPosition and sends no notification.
     */
    public void setItems(List<String> items) {
        this.items.clear();
        this.items.addAll(items);
        this.selected = new SparseBooleanArray(this.items.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_menu, parent, false);
        final MenuViewHolder holder = new MenuViewHolder(view);
        // Attached once per holder; the listener field is read at click time, so a listener set
        // later still receives clicks.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (listener != null) {
                    listener.onItemClick(position, v, holder);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((MenuViewHolder) holder, position);
    }

    public void bindItem(MenuViewHolder holder, int position) {
        // Both branches set divider, background and text colour, so a recycled row never keeps the
        // other state.
        if (!selected.get(position)) {
            holder.divider.setVisibility(View.INVISIBLE);
            holder.itemView.setBackgroundResource(R.color.bg_app);
            holder.name.setTextColor(Color.BLACK);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
            holder.itemView.setBackgroundColor(Color.WHITE);
            holder.name.setTextColor(context.getResources().getColor(R.color.colorAccent));
        }
        holder.name.setText(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void select(int position) {
        selected.put(position, true);
        // On the first selection there is no previous flag to clear.
        if (selectedPosition > -1 && selectedPosition != position) {
            selected.put(selectedPosition, false);
            notifyItemChanged(selectedPosition);
        }
        // Rebinds every row so the new and the old selection repaint.
        notifyDataSetChanged();
        selectedPosition = position;
    }

    public void setOnItemClickListener(ItemClickListener clickListener) {
        this.listener = clickListener;
    }

    class MenuViewHolder extends RecyclerView.ViewHolder {

        View divider;
        TextView name;

        public MenuViewHolder(View itemView) {
            super(itemView);
            divider = itemView.findViewById(R.id.view_line);
            name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
