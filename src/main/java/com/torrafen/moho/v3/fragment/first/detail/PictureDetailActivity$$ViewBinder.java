/*
 * Binds the twenty-two views of a PictureDetailActivity's layout to its fields, and clears them
 * again. bind looks up each view by resource id through the Finder and casts it to the field's
 * declared type. The lookup is the required kind, so a missing view stops binding with an error
 * rather than leaving a null field. unbind sets the same fields back to null. bind must run before
 * any of these fields is read, and unbind only once the views are no longer used.
 */
package com.torrafen.moho.v3.fragment.first.detail;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrafen.moho.R;
import com.torrafen.moho.v3.wedgit.CentralCheckedTextView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Generic on T so the same binder also serves subclasses of PictureDetailActivity. Fields are
 * assigned directly, so the activity's bound fields must not be private.
 */
public class PictureDetailActivity$$ViewBinder<T extends PictureDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the Finder searches; for an activity that is the activity itself. The
   * quoted text in each call only names the field in the error raised when a view is missing or
   * has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    // The tv_title view goes into tvContent, matching the @Bind on that field; there is no
    // separate title field.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_title, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.radio_brow, "field 'radioBrow'");
    target.radioBrow = finder.castView(view, R.id.radio_brow, "field 'radioBrow'");
    view = finder.findRequiredView(source, R.id.radio_read, "field 'radioRead'");
    target.radioRead = finder.castView(view, R.id.radio_read, "field 'radioRead'");
    view = finder.findRequiredView(source, R.id.group_select_read, "field 'groupSelectRead'");
    target.groupSelectRead = finder.castView(view, R.id.group_select_read, "field 'groupSelectRead'");
    view = finder.findRequiredView(source, R.id.tv_total_size, "field 'tvTotalSize'");
    target.tvTotalSize = finder.castView(view, R.id.tv_total_size, "field 'tvTotalSize'");
    view = finder.findRequiredView(source, R.id.rel_top_context, "field 'relTopContext'");
    target.relTopContext = finder.castView(view, R.id.rel_top_context, "field 'relTopContext'");
    view = finder.findRequiredView(source, R.id.text_date, "field 'textDate'");
    target.textDate = finder.castView(view, R.id.text_date, "field 'textDate'");
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'swipeTarget'");
    target.swipeTarget = finder.castView(view, R.id.swipe_target, "field 'swipeTarget'");
    view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.root_view, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.text_reply_num, "field 'mTextReplyNum'");
    target.mTextReplyNum = finder.castView(view, R.id.text_reply_num, "field 'mTextReplyNum'");
    view = finder.findRequiredView(source, R.id.recycler_reply_view, "field 'mRecyclerReplyView'");
    target.mRecyclerReplyView = finder.castView(view, R.id.recycler_reply_view, "field 'mRecyclerReplyView'");
    view = finder.findRequiredView(source, R.id.ptr_layput, "field 'mPtrLayput'");
    target.mPtrLayput = finder.castView(view, R.id.ptr_layput, "field 'mPtrLayput'");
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
    // mViewLine is declared as a plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mViewLine = view;
    view = finder.findRequiredView(source, R.id.btn_send, "field 'mBtnSend'");
    target.mBtnSend = finder.castView(view, R.id.btn_send, "field 'mBtnSend'");
    view = finder.findRequiredView(source, R.id.progress, "field 'mProgress'");
    target.mProgress = finder.castView(view, R.id.progress, "field 'mProgress'");
    view = finder.findRequiredView(source, R.id.layout_send, "field 'mLayoutSend'");
    target.mLayoutSend = finder.castView(view, R.id.layout_send, "field 'mLayoutSend'");
  }

  /**
   * Nulls every field that bind set, in the same order, so the activity no longer holds references
   * to the views or their layout. The views themselves are left untouched.
   */
  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvContent = null;
    target.radioBrow = null;
    target.radioRead = null;
    target.groupSelectRead = null;
    target.tvTotalSize = null;
    target.relTopContext = null;
    target.textDate = null;
    target.swipeTarget = null;
    target.rootView = null;
    target.mTextReplyNum = null;
    target.mRecyclerReplyView = null;
    target.mPtrLayput = null;
    target.mImContentEd = null;
    target.mImageHeart = null;
    target.mTextLikeNum = null;
    target.mHeartLayout = null;
    target.mLyReply = null;
    target.mViewLine = null;
    target.mBtnSend = null;
    target.mProgress = null;
    target.mLayoutSend = null;
  }
}
