/*
 * Shows discover activities in a RecyclerView, optionally led by a single header view.
 * getItemViewType, getItemCount and bindItemView all shift by one when a header is set. Activity
 * rows are inflated from item_discover_activity and show a picture, title, sign-up count and
 * status badge. A row click goes to the ItemClickListener with the position read at click time. A
 * click on the row's share text goes to the OnPositionClickListener with the position taken at
 * bind time.
 */
package com.torrafen.moho.v3.adapter;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.torrafen.moho.R;
import com.torrafen.moho.data.pojo.DiscoverActivityItem;
import com.torrafen.moho.utils.GlideImageLoader;
import com.torrafen.moho.v3.listener.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现-活动
 */
public class DiscoverMultipleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;
    private List<DiscoverActivityItem> items = new ArrayList<>();
    /**
     * Once set, the header stays, because setHeaderView ignores null.
     */
    private View headerView;
    private OnPositionClickListener onPositionClickListener;
    private ItemClickListener onItemClickListener;
    private RequestManager requestManager;

    public DiscoverMultipleAdapter(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    public void setHeaderView(View headerView){
        if(headerView != null){
            this.headerView = headerView;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if(headerView != null && position == 0){
            return TYPE_HEADER;
        }
        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // For example, three items with a header give a count of 4, with adapter positions 1 to 3
        // showing items 0 to 2.
        return headerView == null ? items.size() : items.size() + 1;
    }

    /**
     * Keeps the caller's list itself; a null argument is ignored and no change notification is
     * sent here.
     */
    public void setItems(List<DiscoverActivityItem> items){
        if(items != null){
            this.items = items;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType){
            case TYPE_HEADER:
                // The header holder wraps the one headerView instance and is never bound, since
                // onBindViewHolder skips TYPE_HEADER.
                holder = new RecyclerView.ViewHolder(headerView) {};
                break;
            default:
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_discover_activity, parent, false);
                holder = new ViewHolder(itemView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(getItemViewType(position) != TYPE_HEADER){
            bindItemView((ViewHolder) holder,position);
        }
    }

    public DiscoverActivityItem getItem(int position){
        return items.get(position);
    }

    private void bindItemView(final ViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(v -> onShareClick(holder, v));
        // Passes the adapter position captured at bind time, header included, unlike the row
        // click, which reads getAdapterPosition when clicked.
        holder.tvShare.setOnClickListener(v -> notifyPositionClick(position, v));
        // the header, when present, takes adapter position 0
        DiscoverActivityItem item = getItem(headerView == null ? position : position - 1);
        holder.tvTitle.setText(item.getAtTitle());
        // The description view is hidden on each bind of an activity row.
        holder.tvContent.setVisibility(View.GONE);
        int sum = item.getAtTotalNum();
        int reportNum = item.getAtPreparedNum();
        // Shows prepared (signed up) over total (the limit). For example, total 50 and prepared 20
        // gives "已有20/50人报名".
        String result = ("已有" + reportNum + "/" + sum + "人报名");
        holder.tvSignUpInfo.setText(result);
        // curStatus values 0, 1 and 2 select the upcoming, ongoing and ended label, each with its
        // own background; any other value leaves tvStatus as it was.
        switch (item.getCurStatus()){
            case 0://未开始
                holder.tvStatus.setText("即将开始");
                holder.tvStatus.setBackgroundResource(R.mipmap.img_status_03);
                break;
            case 1://进行中
                holder.tvStatus.setText("正在进行");
                holder.tvStatus.setBackgroundResource(R.mipmap.img_status_01);
                break;
            case 2://已结束
                holder.tvStatus.setText("已结束");
                holder.tvStatus.setBackgroundResource(R.mipmap.img_status_02);
                break;
        }
        GlideImageLoader.loadImageCrossFade(item.getAtPicUrl(),holder.iamgeItemBg);
    }

    /**
     * Reports a click on the whole row with the position read at click time, which can be
     * NO_POSITION (-1) while the row is being removed.
     */
    void onShareClick(ViewHolder holder,View view){
        int position = holder.getAdapterPosition();
        if(onItemClickListener != null){
            onItemClickListener.onItemClick(position,view,holder);
        }
    }

    /**
     * The view is not forwarded; only the position reaches the listener.
     */
    void notifyPositionClick(int position, View view){
        if(onPositionClickListener != null){
            onPositionClickListener.onPositionClick(position);
        }
    }

    public void setOnItemClickListener(ItemClickListener listener){
        this.onItemClickListener = listener;
    }

    public void setOnPositionClickListener(OnPositionClickListener listener){
        this.onPositionClickListener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.img_item_bg)
        ImageView iamgeItemBg;
        @Bind(R.id.tv_status)
        TextView tvStatus;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.cardView)
        CardView cardView;
        @Bind(R.id.tv_content)
        TextView tvContent;
        @Bind(R.id.tv_sign_up_info)
        TextView tvSignUpInfo;
        @Bind(R.id.tv_share)
        TextView tvShare;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the share-text click position from bindItemView; that position counts the header
     * when one is set.
     */
    public interface OnPositionClickListener{

        void onPositionClick(int position);
    }

}
