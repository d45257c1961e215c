/*
 * Wires each view field of a VoiceDetailActivity to its widget in the inflated layout, and clears
 * the fields again. bind looks up each id through the ButterKnife Finder with a required lookup,
 * so a missing id makes bind throw, and then casts the view to the field's declared type. The
 * quoted field name passed with each call lets a failure message point at the field that could not
 * be bound. unbind nulls the same nineteen fields, so the activity stops holding the widgets once
 * the binding ends. bind must run before any code reads these fields.
 */
package com.torrafen.moho.v3.fragment.first.detail;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrafen.moho.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Typed on T so the same binder serves VoiceDetailActivity and any subclass of it. The fields are
 * assigned directly, so they must not be private in the activity.
 */
public class VoiceDetailActivity$$ViewBinder<T extends VoiceDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each pair of lines first finds the view and then casts
    // it into its field.
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.text_date, "field 'textDate'");
    target.textDate = finder.castView(view, R.id.text_date, "field 'textDate'");
    view = finder.findRequiredView(source, R.id.image_voice_play, "field 'imageVoicePlay'");
    target.imageVoicePlay = finder.castView(view, R.id.image_voice_play, "field 'imageVoicePlay'");
    view = finder.findRequiredView(source, R.id.frame_voice_image, "field 'frameVoiceImage'");
    target.frameVoiceImage = finder.castView(view, R.id.frame_voice_image, "field 'frameVoiceImage'");
    // The field tvContent is bound to the id tv_title, so here the field name and the id differ.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_title, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.rel_top_context, "field 'relTopContext'");
    target.relTopContext = finder.castView(view, R.id.rel_top_context, "field 'relTopContext'");
    view = finder.findRequiredView(source, R.id.im_content_ed, "field 'mImContentEd'");
    target.mImContentEd = finder.castView(view, R.id.im_content_ed, "field 'mImContentEd'");
    view = finder.findRequiredView(source, R.id.image_heart, "field 'mImageHeart'");
    target.mImageHeart = finder.castView(view, R.id.image_heart, "field 'mImageHeart'");
    view = finder.findRequiredView(source, R.id.text_like_num, "field 'mTextLikeNum'");
    target.mTextLikeNum = finder.castView(view, R.id.text_like_num, "field 'mTextLikeNum'");
    view = finder.findRequiredView(source, R.id.heart_layout, "field 'mHeartLayout'");
    target.mHeartLayout = finder.castView(view, R.id.heart_layout, "field 'mHeartLayout'");
    view = finder.findRequiredView(source, R.id.ly_reply, "field 'mLyReply'");
    target.mLyReply = finder.castView(view, R.id.ly_reply, "field 'mLyReply'");
    view = finder.findRequiredView(source, R.id.text_reply_num, "field 'mTextReplyNum'");
    target.mTextReplyNum = finder.castView(view, R.id.text_reply_num, "field 'mTextReplyNum'");
    view = finder.findRequiredView(source, R.id.recycler_reply_view, "field 'mRecyclerReplyView'");
    target.mRecyclerReplyView = finder.castView(view, R.id.recycler_reply_view, "field 'mRecyclerReplyView'");
    // mViewLine is declared as a plain View, so no cast is needed and the view that was found is
    // stored as it is.
    view = finder.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mViewLine = view;
    view = finder.findRequiredView(source, R.id.ptr_layput, "field 'mPtrLayput'");
    target.mPtrLayput = finder.castView(view, R.id.ptr_layput, "field 'mPtrLayput'");
    view = finder.findRequiredView(source, R.id.nest_scroll, "field 'mNestScroll'");
    target.mNestScroll = finder.castView(view, R.id.nest_scroll, "field 'mNestScroll'");
    view = finder.findRequiredView(source, R.id.btn_send, "field 'mBtnSend'");
    target.mBtnSend = finder.castView(view, R.id.btn_send, "field 'mBtnSend'");
    view = finder.findRequiredView(source, R.id.progress, "field 'mProgress'");
    target.mProgress = finder.castView(view, R.id.progress, "field 'mProgress'");
    view = finder.findRequiredView(source, R.id.layout_send, "field 'mLayoutSend'");
    target.mLayoutSend = finder.castView(view, R.id.layout_send, "field 'mLayoutSend'");
  }

  @Override
  public void unbind(T target) {
    target.tvName = null;
    target.textDate = null;
    target.imageVoicePlay = null;
    target.frameVoiceImage = null;
    target.tvContent = null;
    target.relTopContext = null;
    target.mImContentEd = null;
    target.mImageHeart = null;
    target.mTextLikeNum = null;
    target.mHeartLayout = null;
    target.mLyReply = null;
    target.mTextReplyNum = null;
    target.mRecyclerReplyView = null;
    target.mViewLine = null;
    target.mPtrLayput = null;
    target.mNestScroll = null;
    target.mBtnSend = null;
    target.mProgress = null;
    target.mLayoutSend = null;
  }
}
