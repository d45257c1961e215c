/*
 * Runnable that calls showHomeGuide on the FirstHomeFragment passed to create, each time it runs;
 * create is the only way to build one.
 */
package com.torrafen.moho.v3.fragment.first.child;

final class FirstHomeRefreshRunnable implements Runnable {
  private final FirstHomeFragment fragment;

  private FirstHomeRefreshRunnable(FirstHomeFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void run() {
    fragment.showHomeGuide();
  }

  public static Runnable create(FirstHomeFragment fragment) {
    return new FirstHomeRefreshRunnable(fragment);
  }
}
