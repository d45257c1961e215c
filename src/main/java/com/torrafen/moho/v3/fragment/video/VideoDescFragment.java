/*
 * Shows a video's description parts. onCreateView reads the video from the arguments, creates a
 * VideoDetailViewModel with this fragment as callback, binds it and installs a DescPartAdapter,
 * which onPartsLoaded later fills. Activities the presenter starts through startActivityForResult2
 * are launched from the host activity. Results with request code 101 or 102 that reach
 * onActivityResult with data are passed back to the presenter. onDestroy forwards to the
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrafen.moho.R;
import com.torrafen.moho.binding.FragmentVideoDescBinding;
import com.torrafen.moho.data.pojo.DiscoverColumnItem;
import com.torrafen.moho.data.pojo.VideoDescPart;
import com.torrafen.moho.v3.fragment.base.BaseFragment;
import com.torrafen.moho.v3.fragment.video.adapter.DescPartAdapter;
import com.torrafen.moho.v3.fragment.detail.VideoDetailViewModel;

import java.util.List;

/**
 * Shows the video's description parts; the presenter loads them and hands them back through
 * onPartsLoaded.
 */
public class VideoDescFragment extends BaseFragment implements VideoDetailViewModel.DetailCallback {
    /**
     * Static; each instance sets it from its own arguments in onCreateView.
     */
    private static DiscoverColumnItem video;
    private Context context;
    private FragmentVideoDescBinding binding;
    private VideoDetailViewModel presenter;

    public static VideoDescFragment newInstance(int index, DiscoverColumnItem video) {
        // The arguments copy is kept when the fragment is recreated; the static holds whichever
        // item was passed last.
        VideoDescFragment.video = video;
        VideoDescFragment fragment = new VideoDescFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        args.putSerializable("video", video);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent is only logged, so data-less results never reach the presenter. With data,
        // only codes 101 and 102 are forwarded; other codes are dropped.
        if (data != null) {
            switch (requestCode) {
                case 101:
                case 102:
                    presenter.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        } else {
            Log.d("tag", "data null");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = inflater.getContext();
        video = (DiscoverColumnItem) getArguments().getSerializable("video");
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_video_desc, container, false);
        presenter = new VideoDetailViewModel(context, this, video);
        binding.setItem(presenter);
        // The adapter is installed before the view is returned; onPartsLoaded casts it back to
        // DescPartAdapter.
        setupRecyclerView(binding.recyclerView);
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
    public void onPartsLoaded(List<VideoDescPart> parts) {
        DescPartAdapter adapter = (DescPartAdapter) binding.recyclerView.getAdapter();
        // Replaces the adapter's parts and redraws the whole list.
        adapter.setParts(parts);
        adapter.notifyDataSetChanged();
    }

    private void setupRecyclerView(RecyclerView recyclerView) {
        recyclerView.setAdapter(new DescPartAdapter());
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    public void startActivityForResult2(Intent intent, int requestCode) {
        Log.d("tag", "startActivityForResult01: " + requestCode);
        // Started from the activity rather than the fragment, so the result is delivered to the
        // activity's onActivityResult with this raw request code.
        getActivity().startActivityForResult(intent, requestCode);
    }
}
