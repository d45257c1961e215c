/*
 * Lists the parts of a video description in a RecyclerView, showing a single notice row when there
 * are no parts. Item count and view type both depend only on whether parts is empty: 0 parts give
 * one TYPE_NOTICE row, and 3 parts give three TYPE_PART rows. Part rows animate in as they are
 * bound and reuse one DescPartViewModel per holder.
 */
package com.torrafen.moho.v3.fragment.video.adapter;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.torrafen.moho.R;
import com.torrafen.moho.binding.ItemNoticeBinding;
import com.torrafen.moho.binding.ItemVideoDescPartBinding;
import com.torrafen.moho.data.pojo.VideoDescPart;
import com.torrafen.moho.utils.AnimatedListAdapter;
import com.torrafen.moho.v3.fragment.detail.DescPartViewModel;

import java.util.Collections;
import java.util.List;

public class DescPartAdapter extends AnimatedListAdapter<RecyclerView.ViewHolder> {

    private final int TYPE_PART = 0;
    private final int TYPE_NOTICE = 1;

    /**
     * Starts as an immutable empty list so counting works before data arrives. Neither setter nor
     * constructor notifies, so the caller must refresh the adapter after replacing the list.
     */
    private List<VideoDescPart> parts = Collections.emptyList();

    public DescPartAdapter() {
    }

    public DescPartAdapter(List<VideoDescPart> data) {
        parts = data;
    }

    public void setParts(List<VideoDescPart> parts) {
        this.parts = parts;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        // Any type other than TYPE_PART gets the notice layout.
        switch (viewType) {
            case TYPE_PART: {
                ItemVideoDescPartBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), //
                        R.layout.item_video_desc_part, parent, false);
                vh = new DescPartViewHolder(binding);
            }
            break;
            default: {
                ItemNoticeBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), //
                        R.layout.item_notice, parent, false);
                vh = new NoticeViewHolder(binding);
            }
            break;
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_PART:
                ((DescPartViewHolder) holder).bind(parts.get(position));
                // Only part rows are animated; the notice row is not.
                animateItem(((DescPartViewHolder) holder).binding.cardView, position);
                break;
            case TYPE_NOTICE:
                ((NoticeViewHolder) holder).bind();
                break;
        }
    }

    @Override
    public int getItemCount() {
        return parts.size() == 0 ? 1 : parts.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position shares one type, since the choice depends only on whether the list is
        // empty.
        return parts.size() == 0 ? TYPE_NOTICE : TYPE_PART;
    }

    @Override
    public int getAnimationRes() {
        return R.anim.list_slide_in_enlarge;
    }

    public static class DescPartViewHolder extends RecyclerView.ViewHolder {

        final ItemVideoDescPartBinding binding;

        public DescPartViewHolder(ItemVideoDescPartBinding binding) {
            super(binding.cardView);
            this.binding = binding;
        }

        void bind(VideoDescPart content) {
            if (binding.getViewModel() == null) {
                DescPartViewModel viewModel = new DescPartViewModel(itemView.getContext(), content);
                binding.setViewModel(viewModel);
            } else {
                binding.getViewModel().setPart(content);
            }
        }

    }

    public static class NoticeViewHolder extends RecyclerView.ViewHolder {
        final ItemNoticeBinding binding;

        public NoticeViewHolder(ItemNoticeBinding binding) {
            super(binding.container);
            this.binding = binding;
        }

        void bind() {

        }
    }
}
