/*
 * Click listener that reports a fixed row position, captured by create, to
 * DiscoverMultipleAdapter.notifyPositionClick together with the clicked view. The final int does
 * not follow later moves of the row.
 */
package com.torrafen.moho.v3.adapter;

import android.view.View;

final class PositionClickListener implements View.OnClickListener {
  private final DiscoverMultipleAdapter adapter;
  private final int position;

  private PositionClickListener(DiscoverMultipleAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  public static View.OnClickListener create(DiscoverMultipleAdapter adapter, int position) {
    return new PositionClickListener(adapter, position);
  }

  @Override
  public void onClick(View view) {
    adapter.notifyPositionClick(position, view);
  }
}
