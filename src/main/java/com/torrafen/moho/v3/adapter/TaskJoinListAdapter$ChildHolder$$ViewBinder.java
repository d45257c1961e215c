/*
 * Connects a ChildHolder's fields to the views of one list-row layout, and disconnects them again.
 * bind looks up each of eleven views by resource id in the source through the finder and casts it
 * to the field's declared type. unbind sets those same eleven fields back to null.
 * ButterKnife.bind in the holder's constructor runs this before any of the three ViewStubs is
 * inflated, so the stubs are still in the hierarchy when they are looked up.
 */
package com.torrafen.moho.v3.adapter;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrafen.moho.R;

public class TaskJoinListAdapter$ChildHolder$$ViewBinder<T extends TaskJoinListAdapter.ChildHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. findRequiredView fails when an id is absent from
        // the layout, and the quoted field text names the missing field in that error.
        View view;
        view = (View) finder.findRequiredView(source, R.id.view_video_play, "field 'viewVideoPlay'");
        // castView checks the found view against the field's type, so a layout view of another
        // class fails here rather than later at use.
        target.viewVideoPlay = (ViewStub) finder.castView(view, R.id.view_video_play, "field 'viewVideoPlay'");
        view = (View) finder.findRequiredView(source, R.id.view_voice_play, "field 'viewVoicePlay'");
        target.viewVoicePlay = (ViewStub) finder.castView(view, R.id.view_voice_play, "field 'viewVoicePlay'");
        view = (View) finder.findRequiredView(source, R.id.view_task_pic_single, "field 'viewContentPic'");
        target.viewContentPic = (ViewStub) finder.castView(view, R.id.view_task_pic_single, "field 'viewContentPic'");
        view = (View) finder.findRequiredView(source, R.id.frame_task_layout, "field 'frameTaskLayout'");
        target.frameTaskLayout = (FrameLayout) finder.castView(view, R.id.frame_task_layout, "field 'frameTaskLayout'");
        view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = (View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = (View) finder.findRequiredView(source, R.id.tv_heart_num, "field 'tvHeartNum'");
        target.tvHeartNum = (TextView) finder.castView(view, R.id.tv_heart_num, "field 'tvHeartNum'");
        view = (View) finder.findRequiredView(source, R.id.tv_views_num, "field 'tvViewsNum'");
        target.tvViewsNum = (TextView) finder.castView(view, R.id.tv_views_num, "field 'tvViewsNum'");
        view = (View) finder.findRequiredView(source, R.id.iv_more, "field 'iv_more'");
        target.iv_more = (ImageView) finder.castView(view, R.id.iv_more, "field 'iv_more'");
        view = (View) finder.findRequiredView(source, R.id.iv_share, "field 'iv_share'");
        target.iv_share = (ImageView) finder.castView(view, R.id.iv_share, "field 'iv_share'");
    }

    @Override
    public void unbind(T target) {
        target.viewVideoPlay = null;
        target.viewVoicePlay = null;
        target.viewContentPic = null;
        target.frameTaskLayout = null;
        target.tvName = null;
        target.tvTime = null;
        target.tvTitle = null;
        target.tvHeartNum = null;
        target.tvViewsNum = null;
        target.iv_more = null;
        target.iv_share = null;
    }
}
