/*
 * Wraps a TaskCimmitListActivity as a Runnable so that the activity's stopRefresh can be posted or
 * scheduled. Each create call makes a new instance that holds a strong reference to that activity.
 */
package com.torrafen.moho.v3.fragment.first.detail;

final class TaskCimmitRefreshAction implements Runnable {
  private final TaskCimmitListActivity activity;

  private TaskCimmitRefreshAction(TaskCimmitListActivity activity) {
    this.activity = activity;
  }

  private static Runnable createInternal(TaskCimmitListActivity activity) {
    return new TaskCimmitRefreshAction(activity);
  }

  public static Runnable create(TaskCimmitListActivity activity) {
    return createInternal(activity);
  }

  /**
   * Proxy to {@link TaskCimmitListActivity#stopRefresh() }.
   */
  @Override
  public void run() {
    activity.stopRefresh();
  }
}
