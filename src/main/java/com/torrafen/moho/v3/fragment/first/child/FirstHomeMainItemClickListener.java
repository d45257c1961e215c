package com.torrafen.moho.v3.fragment.first.child;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torrafen.moho.v3.listener.ItemClickListener;

/**
 * Forwards every item click unchanged to FirstHomeMainFragment.onItemClick. The private
 * constructor means instances come only from create.
 */
final class FirstHomeMainItemClickListener implements ItemClickListener {
  private final FirstHomeMainFragment fragment;

  private FirstHomeMainItemClickListener(FirstHomeMainFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onItemClick(int position, View view, RecyclerView.ViewHolder vh) {
    fragment.onItemClick(position, view, vh);
  }

  public static ItemClickListener create(FirstHomeMainFragment fragment) {
    return new FirstHomeMainItemClickListener(fragment);
  }
}
