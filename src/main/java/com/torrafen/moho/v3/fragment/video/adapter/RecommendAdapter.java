/*
 * Shows recommended videos in a RecyclerView. Each row is inflated from item_video_recommend and
 * bound to a VideoViewModel that the holder creates once and then reuses through setVideo. Rows
 * animate in with the slide-in-enlarge animation as they are bound.
 */
package com.torrafen.moho.v3.fragment.video.adapter;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.torrafen.moho.R;
import com.torrafen.moho.binding.ItemVideoRecommendBinding;
import com.torrafen.moho.data.pojo.DiscoverColumnItem;
import com.torrafen.moho.utils.AnimatedListAdapter;
import com.torrafen.moho.v3.fragment.detail.VideoViewModel;

import java.util.Collections;
import java.util.List;

public class RecommendAdapter extends AnimatedListAdapter<RecommendAdapter.RecommendViewHolder> {

    /**
     * Empty until data is supplied. Neither setter nor constructor calls a notify method, so the
     * caller must refresh the adapter after replacing the list.
     */
    private List<DiscoverColumnItem> videos = Collections.emptyList();

    public RecommendAdapter() {
    }

    public RecommendAdapter(List<DiscoverColumnItem> videos) {
        this.videos = videos;
    }

    public void setVideos(List<DiscoverColumnItem> videos) {
        this.videos = videos;
    }

    @Override public RecommendViewHolder onCreateViewHolder(ViewGroup parent, //
                                                               int viewType) {

        ItemVideoRecommendBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), //
                R.layout.item_video_recommend, parent, false);
        return new RecommendViewHolder(binding);
    }

    @Override public void onBindViewHolder(RecommendViewHolder holder, int position) {
        holder.bind(videos.get(position));
        animateItem(holder.binding.container, position);
    }

    @Override public int getItemCount() {
        return videos.size();
    }

    @Override
    public int getAnimationRes() {
        return R.anim.list_slide_in_enlarge;
    }

    public static class RecommendViewHolder extends RecyclerView.ViewHolder {

        final ItemVideoRecommendBinding binding;

        public RecommendViewHolder(ItemVideoRecommendBinding binding) {
            super(binding.container);
            this.binding = binding;
        }

        void bind(DiscoverColumnItem video) {
            // A recycled holder keeps its view model, and setVideo's notifyChange refreshes every
            // bound field for the new item.
            if (binding.getViewModel() == null) {
                VideoViewModel viewModel = new VideoViewModel(itemView.getContext(), video);
                binding.setViewModel(viewModel);
            } else {
                binding.getViewModel().setVideo(video);
            }
        }
    }
}
