/*
 * Feeds a RecyclerView with one row per TaskList and no header, so adapter positions map straight
 * to list indexes. Every row uses the same layout and holder. bindItem picks the thumbnail by
 * media type and fills the time, title and teacher labels, and each bind sets a click listener
 * that reports the row's current position to the ItemClickListener. setTaskLists swaps the list
 * without notifying, so the caller must refresh the view.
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

import com.bumptech.glide.Glide;
import com.torrafen.moho.R;
import com.torrafen.moho.common.MediaUrls;
import com.torrafen.moho.data.pojo.TaskList;
import com.torrafen.moho.v3.listener.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class TaskListNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<TaskList> taskLists = new ArrayList<>();
    private LayoutInflater inflater;
    private ItemClickListener itemClickListener;
    private Context context;

    public TaskListNewAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setTaskLists(List<TaskList> taskLists) {
        this.taskLists = taskLists;
    }

    public TaskList getTaskAt(int position) {
        return taskLists.get(position );
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return taskLists.size();
    }

    @Override
    public int getItemViewType(int position) {

        // The base method returns 0 for every position, so only one view type exists.
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View itemView;
        // Every view type gets this one layout and VH, which the cast in onBindViewHolder relies
        // on.
        itemView = inflater.inflate(R.layout.item_message_theme03,parent,false);
        viewHolder = new VH(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final TaskList list = getTaskAt(position);
        bindItem((VH) holder,list);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time rather than taken from the bound position, so it reflects
                // later moves; it can be RecyclerView.NO_POSITION once the row is gone.
                int position = holder.getAdapterPosition();
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, v, holder);
                }
            }
        });

    }

    private void bindItem(VH holder,TaskList item){
        String media_thumb;
        List<TaskList.ClassMediaDetails> thumbList = item.getClassMediaDetails();
        TaskList.ClassMediaDetails thumb = null;
        // Only the first media entry serves as the thumbnail; a null or empty list leaves thumb
        // null.
        if(thumbList != null && thumbList.size()>0)thumb = thumbList.get(0);
        // A null type throws NullPointerException; unlisted types clear the recycled images.
        switch (item.getUtType()){
            case "picture":
                holder.iv_msg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // A missing thumbnail gives the literal "null", which passes loadImage's non-empty
                // check.
                media_thumb = thumb == null ? "null" :thumb.getCmdUrl();
                loadImage(holder.iv_msg, media_thumb );
                holder.iv_play.setVisibility(View.INVISIBLE);
                break;
            case "audio":
                holder.iv_msg.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Stops a pending Glide load on the recycled view so it cannot overwrite the voice
                // icon.
                Glide.clear(holder.iv_msg);
                holder.iv_msg.setImageResource(R.mipmap.icon_voice_small);
                holder.iv_play.setVisibility(View.INVISIBLE);
                break;
            case "video":
                holder.iv_msg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                media_thumb = thumb == null ? "null" :thumb.getCmdUrl();
                // Zero until the view has been laid out.
                int size = holder.iv_msg.getMeasuredWidth();
                loadImage(holder.iv_msg, MediaUrls.getThumbnailUrl(media_thumb,size) );
                holder.iv_play.setVisibility(View.VISIBLE);
                break;
            default:
                Glide.clear(holder.iv_msg);
                holder.iv_msg.setImageDrawable(null);
                holder.iv_play.setVisibility(View.INVISIBLE);
                break;
        }
        // Keeps the first ten characters; a shorter value throws StringIndexOutOfBoundsException.
        holder.tv_time.setText(item.getCreateTime().substring(0, 10));
        holder.tv_title.setText(item.getUtTitle());
        // A null teacher clears the labels.
        if(item.getTeacher() != null){
            holder.tv_sub.setText(item.getTeacher().getcName());
            holder.tv_name.setText(item.getTeacher().gettName());
        }else{
            holder.tv_sub.setText("");
            holder.tv_name.setText("");
        }
    }
    private void loadImage(ImageView imageView,Object url){
        // A null or empty URL starts no load, and the ImageView keeps what it already shows.
        if (url == null || url.toString().length() == 0) return;
        // Decoded at a fixed 200 by 200 and center-cropped, with one small drawable used both as
        // placeholder and on error.
        Glide.with(context)
                .load(url)
                .centerCrop()
                .override(200,200)
                .placeholder(R.mipmap.img_picture_loading_small)
                .error(R.mipmap.img_picture_loading_small)
                .into(imageView);
    }
    public void release(){
        ButterKnife.unbind(this);
    }
    public class VH extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_name)
        TextView tv_name;
        @Bind(R.id.tv_title)
        TextView tv_title;
        @Bind(R.id.tv_sub)
        TextView tv_sub;
        @Bind(R.id.tv_time)
        TextView tv_time;
        @Bind(R.id.iv_msg)
        ImageView iv_msg;
        @Bind(R.id.iv_play)
        ImageView iv_play;

        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
