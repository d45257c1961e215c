/*
 * Adapts RangeSeekBar's change listener to VideoDecoderActivity: each change event goes to
 * onRangeValuesChanged with the raw Object bounds cast to Integer, so the bar must report Integer
 * values or the cast throws ClassCastException.
 */
package com.torrafen.moho.v3.activities;

import com.torrafen.moho.v3.wedgit.RangeSeekBar;

final class VideoDecoderSelectListener implements RangeSeekBar.OnRangeSeekBarChangeListener {
  private final VideoDecoderActivity activity;

  private VideoDecoderSelectListener(VideoDecoderActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onRangeSeekBarValuesChanged(com.torrafen.moho.v3.wedgit.RangeSeekBar seekBar,
      java.lang.Object minValue, java.lang.Object maxValue, boolean fromUser) {
    activity.onRangeValuesChanged(seekBar, (java.lang.Integer) minValue, (java.lang.Integer) maxValue, fromUser);
  }

  public static RangeSeekBar.OnRangeSeekBarChangeListener of(VideoDecoderActivity activity) {
    return new VideoDecoderSelectListener(activity);
  }
}
