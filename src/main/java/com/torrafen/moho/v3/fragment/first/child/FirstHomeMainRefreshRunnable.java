/*
 * Runnable that calls completeRefresh on the FirstHomeMainFragment passed to create, each time it
 * runs; create is the only way to build one.
 */
package com.torrafen.moho.v3.fragment.first.child;

final class FirstHomeMainRefreshRunnable implements Runnable {
  private final FirstHomeMainFragment fragment;

  private FirstHomeMainRefreshRunnable(FirstHomeMainFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void run() {
    fragment.completeRefresh();
  }

  public static Runnable create(FirstHomeMainFragment fragment) {
    return new FirstHomeMainRefreshRunnable(fragment);
  }
}
