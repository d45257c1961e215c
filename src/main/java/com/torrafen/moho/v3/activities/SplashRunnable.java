/*
 * Runnable that, whenever run, calls startNavigation on the SplashActivity it was created with;
 * the static of is its only factory.
 */
package com.torrafen.moho.v3.activities;

final class SplashRunnable implements Runnable {
  private final SplashActivity activity;

  private SplashRunnable(SplashActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.startNavigation();
  }

  public static Runnable of(SplashActivity activity) {
    return new SplashRunnable(activity);
  }
}
