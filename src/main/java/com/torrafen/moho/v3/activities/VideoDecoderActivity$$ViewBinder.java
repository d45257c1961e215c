/*
 * Binds the views of a VideoDecoderActivity through ButterKnife. bind finds each required view by
 * id in the source and casts it into the matching field of the target, and for the three clickable
 * views it also attaches a listener that calls the target's onClick. unbind sets all eight fields
 * back to null. bind must run before the activity touches any of these fields, and after unbind
 * the fields are null again.
 */
package com.torrafen.moho.v3.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torrafen.moho.R;

public class VideoDecoderActivity$$ViewBinder<T extends VideoDecoderActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if the id is missing from the layout, so the
    // text names both the field and the method that needed it.
    view = finder.findRequiredView(source, R.id.title_left, "field 'title_left' and method 'onClick'");
    target.title_left = finder.castView(view, R.id.title_left, "field 'title_left'");
    // ButterKnife's DebouncingOnClickListener ignores further clicks until it re-enables itself on
    // the main thread, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Fields without a click method are found and cast in a single step, and castView uses the
    // description in its error if the view does not fit the field's type.
    target.title_center = finder.castView(finder.findRequiredView(source, R.id.title_center, "field 'title_center'"), R.id.title_center, "field 'title_center'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'title_right' and method 'onClick'");
    target.title_right = finder.castView(view, R.id.title_right, "field 'title_right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rv_frame = finder.castView(finder.findRequiredView(source, R.id.rv_frame, "field 'rv_frame'"), R.id.rv_frame, "field 'rv_frame'");
    view = finder.findRequiredView(source, R.id.iv_play_status, "field 'iv_play_status' and method 'onClick'");
    target.iv_play_status = finder.castView(view, R.id.iv_play_status, "field 'iv_play_status'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.videoView = finder.castView(finder.findRequiredView(source, R.id.videoView, "field 'videoView'"), R.id.videoView, "field 'videoView'");
    target.rl_bottom = finder.castView(finder.findRequiredView(source, R.id.rl_bottom, "field 'rl_bottom'"), R.id.rl_bottom, "field 'rl_bottom'");
    target.curPosTime = finder.castView(finder.findRequiredView(source, R.id.curPosTime, "field 'curPosTime'"), R.id.curPosTime, "field 'curPosTime'");
  }

  /**
   * Only the fields are cleared here, so the click listeners set in bind stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.title_left = null;
    target.title_center = null;
    target.title_right = null;
    target.rv_frame = null;
    target.iv_play_status = null;
    target.videoView = null;
    target.rl_bottom = null;
    target.curPosTime = null;
  }
}
