/*
 * Forwards a click on a DiscoverMultipleAdapter share control to that adapter's onShareClick. It
 * passes the holder fixed when the listener was built, together with the clicked view.
 */
package com.torrafen.moho.v3.adapter;

import android.view.View;

final class HolderClickListener implements View.OnClickListener {
  private final DiscoverMultipleAdapter adapter;
  private final DiscoverMultipleAdapter.ViewHolder holder;

  private HolderClickListener(DiscoverMultipleAdapter adapter, DiscoverMultipleAdapter.ViewHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
  }

  public static View.OnClickListener create(DiscoverMultipleAdapter adapter, DiscoverMultipleAdapter.ViewHolder holder) {
    return new HolderClickListener(adapter, holder);
  }

  @Override
  public void onClick(View view) {
    adapter.onShareClick(holder, view);
  }
}
