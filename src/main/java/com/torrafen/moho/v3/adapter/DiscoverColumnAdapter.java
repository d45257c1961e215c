/*
 * Shows discover column entries in a RecyclerView, each row with a picture, title, column type,
 * column logo, view count and description. Rows are inflated from item_discover_column and filled
 * from the item at their position. A click reports the row to the listener set through
 * setOnItemClickListener and raises that item's shown view count by one. Under a grid or
 * staggered-grid layout, the adapter asks isFullSpan whether a row takes the full width. Because
 * isFullSpan returns false for every view type, every row takes one span.
 */
package com.torrafen.moho.v3.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestManager;
import com.torrafen.moho.R;
import com.torrafen.moho.data.pojo.DiscoverColumnItem;
import com.torrafen.moho.utils.GlideImageLoader;
import com.torrafen.moho.v3.listener.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class DiscoverColumnAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<DiscoverColumnItem> items = new ArrayList<>();
    private LayoutInflater inflater;
    private ItemClickListener onItemClickListener;
    private RequestManager requestManager;

    public DiscoverColumnAdapter(Context context, RequestManager requestManager) {
        inflater = LayoutInflater.from(context);
        this.requestManager = requestManager;
    }

    /**
     * Keeps the caller's list itself rather than a copy; a null argument is ignored and the
     * previous list stays. No change notification is sent here.
     */
    public void setItems(List<DiscoverColumnItem> items) {
        if (items != null) {
            this.items = items;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public DiscoverColumnItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Installs a SpanSizeLookup only for GridLayoutManager: a row gets getSpanCount() spans
        // when isFullSpan says so, and 1 otherwise. For example, with 3 columns a full-span row
        // would take 3 and any other row 1.
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The adapter is fetched from the RecyclerView when the lookup runs, so it
                    // follows whichever adapter is set at layout time.
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    return (isFullSpan(adapter.getItemViewType(position)))
                            ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Staggered grids have no SpanSizeLookup, so full width has to be set on each row's layout
        // params as the row comes on screen.
        int position = holder.getLayoutPosition();
        if (isFullSpan(getItemViewType(position))) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        }
    }

    private boolean isFullSpan(int viewType) {
        return false;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        VH viewholder = (VH)holder;
        final DiscoverColumnItem item = getItem(position);
        // A new listener is set on each bind and captures this row's item and holder. After
        // reporting the click it raises item.vViewNum in memory and shows the new value at once;
        // for example, 41 becomes 42. The raised count also shows after a rebind, because it is
        // stored on the item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, v, holder);
                }
                item.vViewNum++;
                viewholder.tv_views_num.setText(""+item.vViewNum);
            }
        });

        viewholder.tv_name.setText(item.vTitle);
        // mediaColumn must be non-null, since both its pgcType and its logo are read for this row.
        viewholder.tv_column_name.setText(item.mediaColumn.pgcType);
        // The count is joined to an empty string because setText(int) would treat a bare int as a
        // string resource id.
        viewholder.tv_views_num.setText("" + item.vViewNum);
        viewholder.tv_content.setText(item.vDescribe);
        GlideImageLoader.loadImageCrossFade(item.vPicUrl, viewholder.iv_content);
        GlideImageLoader.loadImageCrossFade(item.mediaColumn.getPgcLogo(), viewholder.iv_column);
    }

    public VH createItemViewHolder(ViewGroup parent, int viewType) {

        View itemView = inflater.inflate(R.layout.item_discover_column, parent, false);
        final VH viewHolder = new VH(itemView);
        return viewHolder;
    }

    public class VH extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_content)
        ImageView iv_content;
        @Bind(R.id.tv_name)
        TextView tv_name;
        @Bind(R.id.tv_column_name)
        TextView tv_column_name;
        @Bind(R.id.iv_column)
        ImageView iv_column;
        @Bind(R.id.tv_views_num)
        TextView tv_views_num;
        @Bind(R.id.tv_content)
        TextView tv_content;

        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private void loadImage(String url, ImageView imageView){
        if(url == null || url.length() == 0){
            return;
        }
        requestManager.load(url).thumbnail(0.5f).placeholder(Color.parseColor("#eeeeee"))
                .error(Color.parseColor("#e2e2e2")).into(imageView);
    }

    public void setOnItemClickListener(ItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }


    private SpannableString buildTitleSpan(String source, int start, int foreColor){
        SpannableString data = new SpannableString(source);
        data.setSpan(new AbsoluteSizeSpan(21,true), 0,2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return data;
    }
}
