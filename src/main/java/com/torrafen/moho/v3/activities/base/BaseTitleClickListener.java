/*
 * OnClickListener bound to one BaseTitleActivity that forwards every click to its package-private
 * onBackClicked, which calls onBackPressed.
 */
package com.torrafen.moho.v3.activities.base;

import android.view.View;

final class BaseTitleClickListener implements View.OnClickListener {
  private final BaseTitleActivity activity;

  private BaseTitleClickListener(BaseTitleActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.onBackClicked(view);
  }

  public static View.OnClickListener of(BaseTitleActivity activity) {
    return new BaseTitleClickListener(activity);
  }
}
