/*
 * Drives a RecyclerView list with a fixed count of eight rows: position 0 is inflated from the
 * header layout and every later position from the item layout. Binding fills nothing in either
 * holder. Item rows only get a click handler that reports the row's current adapter position to
 * the ItemClickListener registered through setItemClickListener. setItems and refresh both end in
 * notifyDataSetChanged, so the list rebinds its rows.
 */
package com.torrafen.moho.v3.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.torrafen.moho.R;
import com.torrafen.moho.v3.listener.ItemClickListener;

import java.util.List;

/**
 * 任务提交状态列表适配器
 */

public class TaskCommitAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int HEADER_TYPE = 0;
    private static final int ITEM_TYPE   = 1;

    private ItemClickListener itemClickListener;

    /**
     * Triggers a full rebind through refresh; the row count stays at the value getItemCount
     * returns.
     */
    public void setItems(List<Character> items) {
        refresh();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? HEADER_TYPE : ITEM_TYPE;
    }

    @Override
    public int getItemCount() {
        // Fixed count: one header at position 0 plus seven item rows at positions 1 to 7.
        return 8;
    }

    private boolean isHeaderPosition(int position) {
        return position == 0;
    }

    private View inflateView(ViewGroup parent, int layoutResId) {
        return LayoutInflater.from(parent.getContext())
                             .inflate(layoutResId, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // The incoming viewType is passed back through getItemViewType, which treats it like a
        // position: 0 yields HEADER_TYPE and 1 yields ITEM_TYPE, so both types map onto
        // themselves.
        switch (getItemViewType(viewType)) {
            case HEADER_TYPE:
                View header = inflateView(parent, R.layout.item_task_commit_header);
                return new TaskCommitHeaderHolder(header);
            case ITEM_TYPE:
                View item = inflateView(parent, R.layout.item_task_commit);
                return new TaskCommitItemHolder(item);
            default:
                throw new IllegalArgumentException("Wrong type!");
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder hd, int position) {
        switch (getItemViewType(position)) {
            case HEADER_TYPE:
                bindHeader((TaskCommitHeaderHolder) hd);
                break;
            case ITEM_TYPE:
                bindItem((TaskCommitItemHolder) hd);
                break;
            default: break;
        }
    }

    private void bindHeader(TaskCommitHeaderHolder holder) {
    }

    private void bindItem(final TaskCommitItemHolder holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time rather than bind time, so the reported position follows later
                // moves; it can be RecyclerView.NO_POSITION if the row was removed before the
                // click is handled.
                int position = holder.getAdapterPosition();
                // A click made before setItemClickListener is called is ignored.
                if (itemClickListener != null)
                    itemClickListener.onItemClick(position, v, holder);
            }
        });
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void release() {
        ButterKnife.unbind(this);
    }

    static class TaskCommitItemHolder extends RecyclerView.ViewHolder {

        public TaskCommitItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class TaskCommitHeaderHolder extends RecyclerView.ViewHolder {

        public TaskCommitHeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
