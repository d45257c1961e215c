package com.torrafen.moho.v3.activities.base;

import android.view.View;

/**
 * OnClickListener bound to one ToolbarActivity; each toolbar tap calls handleToolbarClick, which
 * drops the view and runs the overridable onNavigationClicked.
 */
final class ToolbarClickListener implements View.OnClickListener {
  private final ToolbarActivity activity;

  private ToolbarClickListener(ToolbarActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.handleToolbarClick(view);
  }

  public static View.OnClickListener of(ToolbarActivity activity) {
    return new ToolbarClickListener(activity);
  }
}
