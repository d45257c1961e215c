package com.torrafen.moho.v3.fragment.first.child;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torrafen.moho.v3.listener.ItemClickListener;

/**
 * Forwards every item click unchanged to FirstHomeFragment.onItemClick. The private
 * constructor means instances come only from create.
 */
final class FirstHomeItemClickListener implements ItemClickListener {
  private final FirstHomeFragment fragment;

  private FirstHomeItemClickListener(FirstHomeFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onItemClick(int position, View view, RecyclerView.ViewHolder vh) {
    fragment.onItemClick(position, view, vh);
  }

  public static ItemClickListener create(FirstHomeFragment fragment) {
    return new FirstHomeItemClickListener(fragment);
  }
}
