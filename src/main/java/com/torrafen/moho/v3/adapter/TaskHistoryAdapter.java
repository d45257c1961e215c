/*
 * Feeds a RecyclerView with TaskList entries. Each row shows a cover chosen by the item's type, a
 * title, teacher fields and a join count whose number is colored. setItems replaces the contents
 * of an internal list the adapter owns, addItems appends to it, and both refresh every row. Row
 * clicks pass through dispatchClick to the ItemClickListener given in the constructor or later
 * through setListener, carrying the holder's current position.
 */
package com.torrafen.moho.v3.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torrafen.moho.R;
import com.torrafen.moho.common.MediaUrls;
import com.torrafen.moho.data.pojo.TaskList;
import com.torrafen.moho.utils.GlideImageLoader;
import com.torrafen.moho.utils.UiUtils;
import com.torrafen.moho.v3.listener.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class TaskHistoryAdapter extends RecyclerView.Adapter<TaskHistoryAdapter.ViewHolder> {
    /**
     * Callers' elements are copied into this list, so later changes to their lists do not reach
     * the adapter.
     */
    private List<TaskList> items = new ArrayList<>();
    private ItemClickListener listener;

    private LayoutInflater inflater;

    public void setItems(List<TaskList> items) {
        this.items.clear();
        if(items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends the given list after the current content; null adds nothing.
     */
    public void addItems(List<TaskList> items) {
        if(items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public TaskHistoryAdapter(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the row the parent's layout params;
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task_history, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Picture and video items need at least one entry in getClassMediaDetails, because the
        // first entry's URL is read. The type and the teacher must also be non-null.
        TaskList item = getItem(position);
        // Only "picture", "video" and "audio" set the cover and play icon. Any other type clears
        // them.
        switch (item.getUtType()) {
            case "picture":
                holder.iv_play.setVisibility(View.GONE);
                GlideImageLoader.loadImage(holder.itemView.getContext(), item.getClassMediaDetails().get(0).getCmdUrl(), holder.ivCover);

                break;
            case "video":
                holder.iv_play.setVisibility(View.VISIBLE);
                // The thumbnail URL is built from the first media URL and the row's current
                // measured width.
                String videoUrl = MediaUrls.getThumbnailUrl(item.getClassMediaDetails().get(0).getCmdUrl(), holder.itemView.getMeasuredWidth());
                GlideImageLoader.loadImage(holder.itemView.getContext(), videoUrl, holder.ivCover);
                break;
            case "audio":
                holder.iv_play.setVisibility(View.GONE);
                com.bumptech.glide.Glide.with(holder.itemView.getContext()).load(Integer.valueOf(R.mipmap.img_audio_bg_01)).placeholder(R.mipmap.img_picture_loading_rec).error(R.mipmap.img_picture_loading_rec).into(holder.ivCover);
                break;
            default:
                // Clearing cancels any load still pending for this recycled ImageView, so a cover
                // requested for an earlier item cannot land on this row.
                com.bumptech.glide.Glide.clear(holder.ivCover);
                holder.ivCover.setImageDrawable(null);
                holder.iv_play.setVisibility(View.GONE);
                break;
        }
        UiUtils.setTextOrEmpty(holder.tvDesc, item.getTeacher().getcName());
        UiUtils.setTextOrEmpty(holder.tvTitle, item.getUtTitle());


        UiUtils.setTextOrEmpty(holder.tv_name, item.getTeacher().gettName());
        // The number starts at index 2, right after the two-character prefix, and spans its
        // decimal length. For 15 joiners the text is 已有15人参与, and characters 2 and 3 are colored.
        holder.tv_join_info.setText(highlightText("已有" + item.getUtJoinNum() + "人参与", 2, ("" + item.getUtJoinNum()).length()));
        // The lambda keeps the holder rather than the bound position, so the position is looked up
        // at click time.
        holder.itemView.setOnClickListener(v -> dispatchClick(holder, v));
    }

    void dispatchClick(ViewHolder holder, View v){
        // getAdapterPosition reflects moves made since binding and can be
        // RecyclerView.NO_POSITION; it is passed on without a check.
        int position = holder.getAdapterPosition();
        if(listener != null){
            listener.onItemClick(position, v, holder);
        }
    }

    public TaskList getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_cover)
        ImageView ivCover;
        @Bind(R.id.iv_play)
        ImageView iv_play;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_desc)
        TextView tvDesc;
        @Bind(R.id.tv_name)
        TextView tv_name;
        @Bind(R.id.tv_join_info)
        TextView tv_join_info;
        @Bind(R.id.rl_container)
        RelativeLayout rlContainer;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    private SpannableString highlightText(String text, int startIndex, int offset) {
        SpannableString spannableString = new SpannableString(text);
        // Colors the characters from startIndex up to, but not including, startIndex + offset with
        // a fixed opaque color.
        spannableString.setSpan(new ForegroundColorSpan(0xFF61C048), startIndex, startIndex + offset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
