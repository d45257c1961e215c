/*
 * Feeds a RecyclerView with one header row followed by one row per TaskList. Adapter position 0 is
 * always the header, so item rows are shifted by one: getItemCount adds one and getTaskAt
 * subtracts it. For item rows, onBindViewHolder calls bindItem, which picks the thumbnail by media
 * type, toggles the joined markers and highlights the participant count, then wires the row's
 * click to the ItemClickListener. setTaskLists does not notify the RecyclerView, so callers must
 * refresh it themselves.
 */
package com.torrafen.moho.v3.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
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

public class TaskListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Must agree with the literal 0 case in onCreateViewHolder.
     */
    private final int typeHeader = 0;
    private final int typeItem = 1;
    private List<TaskList> taskLists = new ArrayList<>();
    private LayoutInflater inflater;
    private ItemClickListener itemClickListener;
    private Context context;

    public TaskListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setTaskLists(List<TaskList> taskLists) {
        this.taskLists = taskLists;
    }

    /**
     * Takes an adapter position: position 1 maps to list index 0, while position 0 (the header)
     * gives index -1, which List.get rejects.
     */
    public TaskList getTaskAt(int position) {
        return taskLists.get(position - 1);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // The header counts even when the list is empty, so an empty list still shows one row.
        return taskLists.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if(position == 0){
            return typeHeader;
        }
        return typeItem;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View itemView;
        switch (viewType){
            case 0:
                itemView = inflater.inflate(R.layout.content_task_list_header,parent,false);
                viewHolder = new HeaderHolder(itemView);
                break;
            default:
                itemView = inflater.inflate(R.layout.item_user_task_list,parent,false);
                viewHolder = new VH(itemView);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Header rows need no binding, so only typeItem does any work here.
        switch (getItemViewType(position)) {
            case typeItem:
                final TaskList list = getTaskAt(position);
                bindItem((VH) holder,list);
                // A new listener is set on every bind, replacing the one from the holder's
                // previous item.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Read at click time, so it follows any moves since binding; it includes
                        // the header offset and can be RecyclerView.NO_POSITION once the row is
                        // gone, so receivers map it back through getTaskAt.
                        int position = holder.getAdapterPosition();
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(position, v, holder);
                        }
                    }
                });

                break;
            default:
        }
    }

    private void bindItem(VH holder,TaskList item){
        String media_thumb;
        List<TaskList.ClassMediaDetails> thumbList = item.getClassMediaDetails();
        TaskList.ClassMediaDetails thumb = null;
        // Only the first media entry is used; a null or empty list leaves thumb null.
        if(thumbList != null && thumbList.size()>0)thumb = thumbList.get(0);
        // A null type throws NullPointerException in a String switch; types other than these three
        // clear the recycled images.
        switch (item.getUtType()){
            case "picture":
                holder.iv_msg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // A missing thumbnail becomes the literal text "null", which is non-empty and so
                // passes loadImage's guard.
                media_thumb = thumb == null ? "null" :thumb.getCmdUrl();
                loadImage(holder.iv_msg, media_thumb );
                holder.iv_play.setVisibility(View.INVISIBLE);
                break;
            case "audio":
                holder.iv_msg.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Cancels any load still pending on the recycled view so it cannot later replace
                // the voice icon.
                Glide.clear(holder.iv_msg);
                holder.iv_msg.setImageResource(R.mipmap.icon_voice_small);
                holder.iv_play.setVisibility(View.INVISIBLE);
                break;
            case "video":
                holder.iv_msg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                media_thumb = thumb == null ? "null" :thumb.getCmdUrl();
                // Measured width is 0 until the view has been laid out.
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
        // Only the value 1 counts as joined; every other value shows the notice icon instead.
        if(item.getIsJoin() == 1){
            //已经提交
            holder.iv_join_notice.setVisibility(View.GONE);
            holder.tv_join.setVisibility(View.VISIBLE);
        }else{
            holder.iv_join_notice.setVisibility(View.VISIBLE);
            holder.tv_join.setVisibility(View.GONE);
        }
        // Keeps the first ten characters; a shorter createTime throws
        // StringIndexOutOfBoundsException.
        holder.tv_time.setText(item.getCreateTime().substring(0, 10));
        holder.tv_title.setText(item.getUtTitle());
        // With no teacher the two labels are emptied.
        if(item.getTeacher() != null){
            holder.tv_sub.setText(item.getTeacher().getcName());
            holder.tv_name.setText(item.getTeacher().gettName());
        }else{
            holder.tv_sub.setText("");
            holder.tv_name.setText("");
        }
        // The span starts after the two-character prefix and covers the count's digits: for 35
        // participants the digits sit at indexes 2 and 3, so start 2 and count 2 highlight exactly
        // them.
        holder.tv_join_info.setText(highlightJoinCount("已有"+item.getUtJoinNum()+"人参与",2,(""+item.getUtJoinNum()).length() ));
    }
    private void loadImage(ImageView imageView,Object url){
        // A null or empty URL starts no load and leaves the ImageView showing whatever it had.
        if (url == null || url.toString().length() == 0) return;
        // Each image is decoded at a fixed 200 by 200 and center-cropped, with the same small
        // drawable shown while loading and on error.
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
    /**
     * ButterKnife.bind in the constructor fills the annotated fields from the row view.
     */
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
        @Bind(R.id.iv_join_notice)
        ImageView iv_join_notice;
        @Bind(R.id.tv_join)
        TextView tv_join;
        @Bind(R.id.tv_join_info)
        TextView tv_join_info;

        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    static class HeaderHolder extends RecyclerView.ViewHolder{

        public HeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
    private SpannableString highlightJoinCount(String countString,int start,int count){
        SpannableString ss = new SpannableString(countString);
        // Fully opaque ARGB color value.
        final int color = 0xff61c048;
        // SPAN_INCLUSIVE_EXCLUSIVE extends the span over text inserted at its start but not at its
        // end.
        ss.setSpan(new ForegroundColorSpan(color),start,start+count, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }
}
