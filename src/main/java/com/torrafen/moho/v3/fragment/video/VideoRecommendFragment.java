/*
 * Shows recommended videos for a category. onCreateView creates a VideoListViewModel for the
 * category stored in the arguments, binds it and installs an empty RecommendAdapter. The presenter
 * later calls onVideosReady, which swaps in the list and redraws it. onDestroy forwards to the
 * presenter's onDestroy.
 */
package com.torrafen.moho.v3.fragment.video;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrafen.moho.R;
import com.torrafen.moho.binding.FragmentVideoRecommendBinding;
import com.torrafen.moho.data.pojo.DiscoverColumnItem;
import com.torrafen.moho.v3.fragment.base.BaseFragment;
import com.torrafen.moho.v3.fragment.video.adapter.RecommendAdapter;
import com.torrafen.moho.v3.fragment.detail.VideoListViewModel;

import java.util.List;

/**
 * Lists recommended videos for the category passed to newInstance; VideoListViewModel hands them back through
 * onVideosReady.
 */
public class VideoRecommendFragment extends BaseFragment implements VideoListViewModel.VideoListCallback {
    /**
     * Last category passed to newInstance; each instance reads its own category from its arguments.
     */
    private static int categoryId;
    private Context context;
    private FragmentVideoRecommendBinding binding;
    private VideoListViewModel presenter;

    public static VideoRecommendFragment newInstance(int index, int categoryId) {
        // Stored twice: the static serves only as the fallback in onCreateView, while the argument
        // is each instance's own value.
        VideoRecommendFragment.categoryId = categoryId;
        VideoRecommendFragment fragment = new VideoRecommendFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        args.putInt("categoryId", categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = inflater.getContext();
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_video_recommend, container, false);
        // getInt returns the static only when the "categoryId" key is missing, which never happens
        // for fragments made by newInstance.
        presenter = new VideoListViewModel(context, this, getArguments().getInt("categoryId", categoryId));
        binding.setItem(presenter);
        setupRecyclerView(binding.list);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        initListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    private void initData() {
    }

    private void initListeners() {
    }

    @Override
    public void onVideosReady(List<DiscoverColumnItem> videos) {
        // The cast relies on setupRecyclerView having installed a RecommendAdapter before the
        // presenter reports.
        RecommendAdapter adapter = (RecommendAdapter) binding.list.getAdapter();
        adapter.setVideos(videos);
        // Redraws the whole list after the swap.
        adapter.notifyDataSetChanged();
    }

    private void setupRecyclerView(RecyclerView recyclerView) {
        recyclerView.setAdapter(new RecommendAdapter());
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }
}
