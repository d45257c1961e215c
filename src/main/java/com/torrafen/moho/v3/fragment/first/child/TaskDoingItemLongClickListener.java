/*
 * Forwards each long click on an AdapterView item, with all four arguments unchanged, to
 * TaskDoingFragment.onPictureLongClick and returns its result, which tells the AdapterView whether
 * the long click was consumed.
 */
package com.torrafen.moho.v3.fragment.first.child;

import android.view.View;
import android.widget.AdapterView;

final class TaskDoingItemLongClickListener implements AdapterView.OnItemLongClickListener {
  private final TaskDoingFragment fragment;

  private TaskDoingItemLongClickListener(TaskDoingFragment fragment) {
    this.fragment = fragment;
  }

  @Override public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
    return fragment.onPictureLongClick(parent, view, position, id);
  }

  public static AdapterView.OnItemLongClickListener create(TaskDoingFragment fragment) {
    return new TaskDoingItemLongClickListener(fragment);
  }
}
