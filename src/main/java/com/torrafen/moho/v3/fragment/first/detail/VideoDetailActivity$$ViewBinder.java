/*
 * Binder class that ButterKnife uses to fill the view fields of VideoDetailActivity from its
 * layout and to clear them again. bind walks a fixed list of nineteen layout ids. For each id it
 * finds the view in the source, casts it to the type of the matching activity field and assigns
 * it. unbind sets the same nineteen fields back to null. The activity triggers bind through
 * ButterKnife.bind(this) in onCreate, so the views must already exist in the source when that call
 * runs.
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
import com.torrafen.moho.v3.wedgit.CentralCheckedTextView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class VideoDetailActivity$$ViewBinder<T extends VideoDetailActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Each step is a pair. findRequiredView looks the id up in source and fails with the quoted
     * field description if the view is missing. castView then converts the view to the declared
     * field type and reports the same description if the view has another type. The steps are
     * independent, so their order only decides which missing view is reported first.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.<TextView>castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.text_date, "field 'textDate'");
        target.textDate = finder.<TextView>castView(view, R.id.text_date, "field 'textDate'");
        view = finder.findRequiredView(source, R.id.image_video, "field 'imageVideo'");
        target.imageVideo = finder.<ImageView>castView(view, R.id.image_video, "field 'imageVideo'");
        view = finder.findRequiredView(source, R.id.iv_play, "field 'ivPlay'");
        target.ivPlay = finder.<ImageView>castView(view, R.id.iv_play, "field 'ivPlay'");
        view = finder.findRequiredView(source, R.id.frame_voice_image, "field 'frameVoiceImage'");
        target.frameVoiceImage = finder.<FrameLayout>castView(view, R.id.frame_voice_image, "field 'frameVoiceImage'");
        view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
        target.tvContent = finder.<TextView>castView(view, R.id.tv_content, "field 'tvContent'");
        view = finder.findRequiredView(source, R.id.rel_top_context, "field 'relTopContext'");
        target.relTopContext = finder.<RelativeLayout>castView(view, R.id.rel_top_context, "field 'relTopContext'");
        // The id and field names here must match the @Bind annotation on the activity field
        // exactly as spelled there. Changing one side without the other leaves the pairing out of
        // step.
        view = finder.findRequiredView(source, R.id.ptr_layput, "field 'mPtrLayput'");
        target.mPtrLayput = finder.<PtrClassicFrameLayout>castView(view, R.id.ptr_layput, "field 'mPtrLayput'");
        view = finder.findRequiredView(source, R.id.im_content_ed, "field 'mImContentEd'");
        target.mImContentEd = finder.<EditText>castView(view, R.id.im_content_ed, "field 'mImContentEd'");
        view = finder.findRequiredView(source, R.id.image_heart, "field 'mImageHeart'");
        target.mImageHeart = finder.<CheckBox>castView(view, R.id.image_heart, "field 'mImageHeart'");
        view = finder.findRequiredView(source, R.id.text_like_num, "field 'mTextLikeNum'");
        target.mTextLikeNum = finder.<TextView>castView(view, R.id.text_like_num, "field 'mTextLikeNum'");
        view = finder.findRequiredView(source, R.id.heart_layout, "field 'mHeartLayout'");
        target.mHeartLayout = finder.<RelativeLayout>castView(view, R.id.heart_layout, "field 'mHeartLayout'");
        view = finder.findRequiredView(source, R.id.ly_reply, "field 'mLyReply'");
        target.mLyReply = finder.<RelativeLayout>castView(view, R.id.ly_reply, "field 'mLyReply'");
        view = finder.findRequiredView(source, R.id.recycler_reply_view, "field 'mRecyclerReplyView'");
        target.mRecyclerReplyView = finder.<RecyclerView>castView(view, R.id.recycler_reply_view, "field 'mRecyclerReplyView'");
        view = finder.findRequiredView(source, R.id.text_reply_num, "field 'mTextReplyNum'");
        // The layout element behind text_reply_num must be a CentralCheckedTextView or a subclass
        // of it. A plain TextView there makes castView fail.
        target.mTextReplyNum = finder.<CentralCheckedTextView>castView(view, R.id.text_reply_num, "field 'mTextReplyNum'");
        view = finder.findRequiredView(source, R.id.nest_scroll, "field 'mNestScroll'");
        target.mNestScroll = finder.<NestedScrollView>castView(view, R.id.nest_scroll, "field 'mNestScroll'");
        view = finder.findRequiredView(source, R.id.btn_send, "field 'mBtnSend'");
        target.mBtnSend = finder.<Button>castView(view, R.id.btn_send, "field 'mBtnSend'");
        view = finder.findRequiredView(source, R.id.progress, "field 'mProgress'");
        target.mProgress = finder.<ProgressBar>castView(view, R.id.progress, "field 'mProgress'");
        view = finder.findRequiredView(source, R.id.layout_send, "field 'mLayoutSend'");
        target.mLayoutSend = finder.<FrameLayout>castView(view, R.id.layout_send, "field 'mLayoutSend'");
    }

    /**
     * Clears the same nineteen fields that bind sets, in the same order, so the activity no longer
     * holds those views. Any use of the fields after this call sees null.
     */
    @Override public void unbind(T target) {
        target.tvName = null;
        target.textDate = null;
        target.imageVideo = null;
        target.ivPlay = null;
        target.frameVoiceImage = null;
        target.tvContent = null;
        target.relTopContext = null;
        target.mPtrLayput = null;
        target.mImContentEd = null;
        target.mImageHeart = null;
        target.mTextLikeNum = null;
        target.mHeartLayout = null;
        target.mLyReply = null;
        target.mRecyclerReplyView = null;
        target.mTextReplyNum = null;
        target.mNestScroll = null;
        target.mBtnSend = null;
        target.mProgress = null;
        target.mLayoutSend = null;
    }
}
