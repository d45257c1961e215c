/*
 * Click listener for a HomeListAdapter topic row. It keeps the holder rather than a position and
 * on each click hands it to notifyTopicClick, which reads the holder's current adapter position.
 */
package com.torrafen.moho.v3.adapter;

import android.view.View;

final class TopicClickListener implements View.OnClickListener {
  private final HomeListAdapter adapter;
  private final HomeListAdapter.TopicViewHolder holder;

  private TopicClickListener(HomeListAdapter adapter, HomeListAdapter.TopicViewHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
  }

  public static View.OnClickListener create(HomeListAdapter adapter, HomeListAdapter.TopicViewHolder holder) {
    return new TopicClickListener(adapter, holder);
  }

  @Override
  public void onClick(View view) {
    adapter.notifyTopicClick(holder, view);
  }
}
