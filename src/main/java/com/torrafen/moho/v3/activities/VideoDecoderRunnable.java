/*
 * Runnable that captures a VideoDecoderActivity, a position and a delay in milliseconds when built
 * and, when run, calls extractFrames with them; the fields are final, so every run of one instance
 * repeats the same call.
 */
package com.torrafen.moho.v3.activities;

final class VideoDecoderRunnable implements Runnable {
  private final VideoDecoderActivity activity;

  private final int position;

  private final long delayMillis;

  private VideoDecoderRunnable(VideoDecoderActivity activity, int position, long delayMillis) {
    this.activity = activity;
    this.position = position;
    this.delayMillis = delayMillis;
  }

  @Override
  public void run() {
    activity.extractFrames(position, delayMillis);
  }

  public static Runnable of(VideoDecoderActivity activity, int position, long delayMillis) {
    return new VideoDecoderRunnable(activity, position, delayMillis);
  }
}
