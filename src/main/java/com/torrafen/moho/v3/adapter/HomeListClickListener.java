package com.torrafen.moho.v3.adapter;

import android.view.View;

import com.torrafen.moho.data.pojo.HomeListReceive;

/**
 * Forwards clicks to adapter.openVideo with the list data and holder captured at creation;
 * create() returns a new instance on each call.
 */
final class HomeListClickListener implements View.OnClickListener {
    private final HomeListAdapter adapter;
    private final HomeListReceive.ListData data;
    private final HomeListAdapter.TopicViewHolder listener;

    private HomeListClickListener(HomeListAdapter adapter, HomeListReceive.ListData data, HomeListAdapter.TopicViewHolder listener) {
        this.adapter = adapter;
        this.data = data;
        this.listener = listener;
    }

    public static View.OnClickListener create(HomeListAdapter adapter, HomeListReceive.ListData data, HomeListAdapter.TopicViewHolder listener) {
        return new HomeListClickListener(adapter, data, listener);
    }

    @Override public void onClick(View view) {
        adapter.openVideo(data, listener, view);
    }
}
