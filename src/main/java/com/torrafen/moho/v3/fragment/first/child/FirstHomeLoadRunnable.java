/*
 * Runnable that calls stopRefreshing on the FirstHomeFragment passed to create, each time it runs;
 * create is the only way to build one.
 */
package com.torrafen.moho.v3.fragment.first.child;

final class FirstHomeLoadRunnable implements Runnable {
  private final FirstHomeFragment fragment;

  private FirstHomeLoadRunnable(FirstHomeFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void run() {
    fragment.stopRefreshing();
  }

  public static Runnable create(FirstHomeFragment fragment) {
    return new FirstHomeLoadRunnable(fragment);
  }
}
