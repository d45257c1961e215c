/*
 * Binds the detail screen's layout views to the activity's fields and clears them again. bind
 * looks up each required view by id in the source, casts it to the field's declared type and
 * assigns it; unbind sets the same fields back to null so the views can be released.
 */
package com.torrafen.moho.v3.fragment.first.detail;

import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrafen.moho.R;

public class TaskDetailActivity$$ViewBinder<T extends TaskDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when the id has no view in the source, so a layout without any of
   * these ids fails here rather than at first use. The quoted field text only labels the error
   * message. castView converts the found view to the field's type, a ViewStub, TextView or
   * RelativeLayout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_video_play, "field 'viewVideoPlay'");
    target.viewVideoPlay = finder.castView(view, R.id.view_video_play, "field 'viewVideoPlay'");
    view = finder.findRequiredView(source, R.id.view_voice_play, "field 'viewVoicePlay'");
    target.viewVoicePlay = finder.castView(view, R.id.view_voice_play, "field 'viewVoicePlay'");
    view = finder.findRequiredView(source, R.id.view_content_pic, "field 'viewContentPic'");
    target.viewContentPic = finder.castView(view, R.id.view_content_pic, "field 'viewContentPic'");
    view = finder.findRequiredView(source, R.id.tv_let_me_try, "field 'tvLetMeTry'");
    target.tvLetMeTry = finder.castView(view, R.id.tv_let_me_try, "field 'tvLetMeTry'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.text_date, "field 'textDate'");
    target.textDate = finder.castView(view, R.id.text_date, "field 'textDate'");
    view = finder.findRequiredView(source, R.id.text_content, "field 'textContent'");
    target.textContent = finder.castView(view, R.id.text_content, "field 'textContent'");
    view = finder.findRequiredView(source, R.id.text_name, "field 'textName'");
    target.textName = finder.castView(view, R.id.text_name, "field 'textName'");
    view = finder.findRequiredView(source, R.id.text_detail_content, "field 'textDetailContent'");
    target.textDetailContent = finder.castView(view, R.id.text_detail_content, "field 'textDetailContent'");
    view = finder.findRequiredView(source, R.id.view_content_pic_single, "field 'viewContentPicSingle'");
    target.viewContentPicSingle = finder.castView(view, R.id.view_content_pic_single, "field 'viewContentPicSingle'");
    view = finder.findRequiredView(source, R.id.rl_let_me_try, "field 'rl_let_me_try'");
    target.rl_let_me_try = finder.castView(view, R.id.rl_let_me_try, "field 'rl_let_me_try'");
  }

  /**
   * Nulls every field that bind assigned, in the same order; after this call the activity must not
   * touch those views.
   */
  @Override public void unbind(T target) {
    target.viewVideoPlay = null;
    target.viewVoicePlay = null;
    target.viewContentPic = null;
    target.tvLetMeTry = null;
    target.textTitle = null;
    target.textDate = null;
    target.textContent = null;
    target.textName = null;
    target.textDetailContent = null;
    target.viewContentPicSingle = null;
    target.rl_let_me_try = null;
  }
}
