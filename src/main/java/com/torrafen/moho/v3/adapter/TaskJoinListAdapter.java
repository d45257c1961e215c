/*
 * Feeds a RecyclerView with task submissions, each shown as a picture, audio or video row chosen
 * from the item's type string. getItemViewType maps that string to a view type, and
 * onCreateViewHolder builds a ChildHolder that inflates only the matching media stub. bindItem
 * then fills the shared text fields and wires the clicks for that media. Like, share, more-menu
 * and video clicks call back into TaskRequests or the owning activity, and the rows come from the
 * list passed to the constructor, which setData refills in place. Audio players are kept per
 * adapter position so that stopAllAudio and release can stop them.
 */
package com.torrafen.moho.v3.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.torrafen.moho.R;
import com.torrafen.moho.base.App;
import com.torrafen.moho.common.MediaUrls;
import com.torrafen.moho.common.tools.ToastUtils;
import com.torrafen.moho.data.pojo.ClassItem;
import com.torrafen.moho.data.pojo.TaskList.ClassMediaDetails;
import com.torrafen.moho.data.pojo.TaskList.JoinList;
import com.torrafen.moho.data.pojo.User;
import com.torrafen.moho.data.pojo.DiscoverColumnItem;
import com.torrafen.moho.media.AudioPlayer;
import com.torrafen.moho.utils.DateTimeUtils;
import com.torrafen.moho.utils.GlideImageLoader;
import com.torrafen.moho.utils.UiUtils;
import com.torrafen.moho.utils.ViewUtils;
import com.torrafen.moho.v3.activities.TopicVideoPlayActivity;
import com.torrafen.moho.v3.fragment.first.detail.TaskCimmitListActivity;
import com.torrafen.moho.v3.fragment.first.detail.TaskRequests;
import com.torrafen.moho.v3.listener.ItemClickListener;
import com.torrafen.moho.v3.wedgit.picture.preview.ImageInfo;
import com.torrafen.moho.v3.wedgit.picture.preview.ImagePreviewActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * @desc 任务参与列表适配器
 */
public class TaskJoinListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * View-type codes; the holder constructor switches on these same values to choose which stub
     * to inflate.
     */
    public static final int TYPE_PICTURE = 0;
    public static final int TYPE_AUDIO = 1;
    public static final int TYPE_VIDEO = 2;

    TaskCimmitListActivity activity;
    List<JoinList> joinList;
    //点击事件的监听器
    private ItemClickListener listener;

    /**
     * Holds one AudioPlayer per adapter position, replaced each time an audio row at that position
     * is bound.
     */
    private SparseArray<AudioPlayer> audioPlayers = null;

    public TaskJoinListAdapter(ItemClickListener listener, List<JoinList> joins,
                               TaskCimmitListActivity activity) {
        this.listener = listener;
        this.joinList = joins;
        this.activity = activity;

        audioPlayers = new SparseArray<>();
    }

    public void setData(List<JoinList> msg){
        // Null or empty input keeps the current rows, but the adapter is still told to redraw. The
        // constructor's list is cleared and refilled rather than replaced, so a caller holding
        // that list sees the change.
        if (msg!=null&&!msg.isEmpty()) {
            joinList.clear();
            joinList.addAll(msg);
        }
        this.notifyDataSetChanged();
    }

    public List<JoinList> getJoinList(){
        // Creates an empty list when the constructor was given null, and returns that same
        // instance on later calls.
        if(joinList==null)joinList = new ArrayList<>();
        return joinList;
    }

    @Override
    public int getItemViewType(int position) {
        // Any type string other than the three known ones falls back to the picture layout.
        // Switching on a null String throws NullPointerException, so the type must be set.
        switch (joinList.get(position).getUtType()){
            case "picture":
                return TYPE_PICTURE;
            case "audio":
                return TYPE_AUDIO;
            case "video":
                return TYPE_VIDEO;
        }
        return TYPE_PICTURE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int i) {
        // The view type is passed through so that the holder inflates only the stub for that type.
        return createChildHolder(group, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder uu, int i) {
        this.bindChildHolder((ChildHolder)uu,i);
    }


    @Override
    public int getItemCount() {
        return joinList.size();
    }

    public ChildHolder createChildHolder(ViewGroup group, int type) {
        return new ChildHolder(LayoutInflater.from(group.getContext()).inflate(R.layout.item_task_commit, group, false),
                type);
    }

    public void bindChildHolder(final ChildHolder holder, final int position) {
        bindItem(holder, position);
    }

    public JoinList getJoinItem(int position){
        return joinList.get(position);
    }

    /**
     * 绑定主界面的holder，TYPE是对参与列表的item进行分别的UI加载
     */
    private void bindItem(final ChildHolder holder, final int position) {
        final JoinList item = joinList.get(position);
        UiUtils.setTextOrEmpty(holder.tvName, item.getUserEvery().getUsername());
        // Counts are formatted with the device's default locale, so the digits follow its
        // settings.
        holder.tvViewsNum.setText(String.format(Locale.getDefault(), "%d", item.getUtViewNum()));
        holder.tvHeartNum.setText(String.format(Locale.getDefault(), "%d", item.getUtLikeNum()));

        if (item.getUtContent() == null || item.getUtContent().length() == 0) {
            holder.tvTitle.setVisibility(View.GONE);
        } else {
            holder.tvTitle.setText(item.getUtContent());
            holder.tvTitle.setVisibility(View.VISIBLE);
        }
        //数据上传时间的显示
        holder.tvTime.setText(DateTimeUtils.formatRelativeTime(item.getCreateTime().substring(0,19), activity));

        // Each branch touches only the ImageView its holder type inflated, and each reads the
        // first media entry, so the media list must be non-empty for these types. Other type
        // strings get no media setup.
        switch (item.getUtType()) {
            case "picture"://添加图片类型的UI和交互
                // Full width and a fixed 203sp height converted to pixels, plus a 5sp top margin,
                // applied on every bind.
                FrameLayout.LayoutParams singleParams =
                        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ViewUtils.spToPx(203f));
                singleParams.setMargins(0, (int) ViewUtils.spToPx(5f), 0, 0);
                holder.picImage.setLayoutParams(singleParams);
                GlideImageLoader.loadImageCrossFade(item.getClassMediaDetailses()
                        .get(0).getCmdUrl(), holder.picImage);

                holder.picImage.setOnClickListener(v -> showPictures(holder, item, v));
                break;
            case "audio"://添加音频相应的UI和交互
                // A tId of -1 leaves the play button without a handler and shows an uploading
                // toast instead.
                if(item.gettId()!=-1){
                    AudioPlayer player = new AudioPlayer(
                            item.getClassMediaDetailses().get(0).getCmdUrl(),
                            activity, position, new AudioPlayer.AudioPlayerListener() {
                        @Override
                        public void onPreparing() {
                        }

                        @Override
                        public void onPlaying() {
                            holder.voiceImage.setImageResource(R.mipmap.icon_stop);
                        }

                        @Override
                        public void onStopped() {
                            holder.voiceImage.setImageResource(R.mipmap.icon_play);
                        }
                    });
                    // isPlaying is one class-wide flag, so an earlier player at this position is
                    // stopped whenever any player is playing, and is then replaced. The new player
                    // is itself the click listener and swaps the play and stop icons through its
                    // callbacks.
                    AudioPlayer oldPlayer = audioPlayers.get(position);
                    if (oldPlayer != null && AudioPlayer.isPlaying)
                        oldPlayer.stop();
                    audioPlayers.put(position, player);
                    holder.voiceImage.setOnClickListener(player);
                }else {
                    holder.voiceImage.setOnClickListener(null);
                    ToastUtils.showShortToast("上传中...");
                }
                break;
            case "video"://添加视频类型的UI和交互
                RelativeLayout.LayoutParams videoParams =
                        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ViewUtils.spToPx(250f));

                holder.videoImage.setLayoutParams(videoParams);
                // The thumbnail URL is sized from the image's measured width at the moment of
                // binding.
                GlideImageLoader.loadImageCrossFade(MediaUrls.getThumbnailUrl(
                        item.getClassMediaDetailses().get(0).getCmdUrl(),
                        holder.videoImage.getMeasuredWidth()), holder.videoImage);
                holder.videoImage.setOnClickListener(v -> onVideoClick(item, holder, position, v));
                break;
            default:
                break;
        }
        // The heart is selected only when isLike is exactly 1; any other value clears it.
        if(item.getIsLike()==1){
            holder.tvHeartNum.setSelected(true);
        }else
            holder.tvHeartNum.setSelected(false);

        //点赞的UI和交互
        holder.tvHeartNum.setOnClickListener(v -> onLikeClick(item, holder, v));

        //分享的UI和交互
        holder.iv_share.setOnClickListener(v -> onShareClick(item, v));

        //加载更多的菜单布局并且使之有点击交互
        if (((User) App.getInstance().getUserCache().get()).pId.equals(""
                + item.getuId()) || ClassItem.isClassMaster(item.getcId())) {
            // The more button shows only when the cached user's pId equals the item's uId as text,
            // or when ClassItem reports the item's class as mastered. For example, uId 42 is
            // compared as "42".
            holder.iv_more.setVisibility(View.VISIBLE);
        } else {
            holder.iv_more.setVisibility(View.GONE);
        }
        holder.iv_more.setOnClickListener(v -> onMoreClick(item, v));

        //item布局的点击交互
        holder.itemView.setOnClickListener(v -> onItemClick(position, holder, v));
    }

    void showPictures(final ChildHolder holder, final JoinList item, final View v) {
        previewImages(holder.picImage, item.getClassMediaDetailses());
    }

    /**
     * activity点击事件的具体逻辑：视频类型图片的点击
     */
    final void onVideoClick(JoinList item, ChildHolder holder, int position, View v) {
        //增加浏览数
        item.setUtViewNum(item.getUtViewNum()+1);
        // The view count is raised locally before the player opens, and notifyItemChanged at the
        // end rebinds the row so that the new count shows.
        DiscoverColumnItem video = new DiscoverColumnItem();
        video.vOnline = 0;
        video.isSubscribe = 1;
        // The same thumbnail sizing as in bindItem, so the player gets the image the row
        // displayed.
        video.vPicUrl = MediaUrls.getThumbnailUrl(
                item.getClassMediaDetailses().get(0).getCmdUrl(),
                holder.videoImage.getMeasuredWidth());
        video.vUrl = item.getClassMediaDetailses().get(0).getCmdUrl();
        Intent intent = new Intent(activity, TopicVideoPlayActivity.class);
        intent.putExtra("data", video);
        activity.startActivity(intent);

        // Rebinding runs bindItem again, which also reinstalls this row's listeners.
        notifyItemChanged(position);
    }

    static void onLikeClick(final JoinList item, final ChildHolder holder, View v) {
        // utId is a string parsed to int here, so a non-numeric id throws NumberFormatException.
        // The outcome arrives later through the callback.
        TaskRequests.requestStatus(Integer.parseInt(item.getUtId())
                , like -> onLikeResult(item, holder, like));
    }

    static void onLikeResult(final JoinList item, final ChildHolder holder, boolean like) {
        // Only a successful like changes anything: the count goes up by one (for example 7 becomes
        // 8) and the heart is selected. False leaves the row as it was.
        if (like) {
            item.setUtLikeNum(item.getUtLikeNum()+1);
            holder.tvHeartNum.setText(""+item.getUtLikeNum());
            holder.tvHeartNum.setSelected(true);
            ToastUtils.showShortToast("点赞成功");
        }
    }

    /**
     * 共用分享逻辑
     */
    void onShareClick(final JoinList item, final View v) {
        activity.onJoinShare(item);
    }

    void onMoreClick(final JoinList item, final View v) {
        activity.selectJoin(item);
    }

    /**
     * 公用的方法，回调出点击事件
     */
    void onItemClick(final int position,final ChildHolder holder,View v) {
        // When listener is null, clicking a row does nothing.
        if (listener != null)
            listener.onItemClick(position, v, holder);
    }

    private void loadImage(final String url, final ImageView img) {
        // A null or empty URL skips loading and leaves the image as it was. Otherwise a half-size
        // thumbnail loads first, with light grey colours as the placeholder and error images.
        if (url != null && url.length() != 0)
            Glide.with(activity)
                    .load(url)
                    .thumbnail(0.5f)
                    .placeholder(Color.parseColor("#eeeeee"))
                    .error(Color.parseColor("#e2e2e2"))
                    .into(img);
    }

    private void previewImages(final ImageView imgView, ArrayList<ClassMediaDetails> items) {
        final ArrayList<ImageInfo> previewList = UiUtils.toPreviewListFromTask(items);
        // Every entry gets the same geometry, that of the one image view passed in, since the row
        // displays only the first picture.
        for (int i = 0; i < previewList.size(); i++) {
            ImageInfo imgInfo = previewList.get(i);
            imgInfo.imageViewWidth = imgView.getWidth();
            imgInfo.imageViewHeight = imgView.getHeight();
            int[] p = new int[2];
            imgView.getLocationInWindow(p);
            imgInfo.imageViewX = p[0];//图片第一次进入的x方向的位置
            // Subtracting the status bar height turns window y into a position measured from below
            // the bar. For example, window y 300 with a 60px bar gives 240.
            imgInfo.imageViewY = p[1] - ViewUtils.getStatusBarHeight(activity);//图片第一次进入的y方向的位置
        }

        final Intent intent = new Intent(activity, ImagePreviewActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putSerializable("IMAGE_INFO", previewList);
        // The preview opens at the first image.
        bundle.putInt("CURRENT_ITEM", 0);

        intent.putExtras(bundle);

        activity.startActivity(intent);
        // Zero resource ids replace the default activity transition animation.
        activity.overridePendingTransition(0, 0);
    }

    public static ArrayList<ImageInfo> toPreviewList(final ArrayList<ClassMediaDetails> items) {
        final ArrayList<ImageInfo> res = new ArrayList<>();
        for (ClassMediaDetails mediaItem : items) {
            ImageInfo info = new ImageInfo();
            // Network URLs get a resized URL as the thumbnail; other paths use the original for
            // both thumbnail and full image.
            info.setThumbnailUrl(GlideImageLoader.isNetworkUrl(mediaItem.getCmdUrl())
                    ? MediaUrls.getResizedUrl(mediaItem.getCmdUrl())
                    : mediaItem.getCmdUrl());
            info.setBigImageUrl(mediaItem.getCmdUrl());
            info.setId(mediaItem.getCmdId());
            res.add(info);
        }
        return res;
    }

    public void release() {
        // Stopping must come before clearing, because after clear stopAllAudio finds no players.
        stopAllAudio();
        audioPlayers.clear();
    }

    public void stopAllAudio() {
        try {
            // Players are keyed by adapter position, so the keys tried run from 0 to
            // getItemCount() - 1. Any exception is printed and ends the loop.
            for (int i = 0; i < getItemCount(); i++) {
                AudioPlayer player = audioPlayers.get(i);
                if (player != null && AudioPlayer.isPlaying)
                    player.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static class ChildHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_heart_num)
        TextView tvHeartNum;
        @Bind(R.id.tv_views_num)
        TextView tvViewsNum;
        @Bind(R.id.view_task_pic_single)
        ViewStub viewContentPic;
        @Bind(R.id.view_voice_play)
        ViewStub viewVoicePlay;
        @Bind(R.id.view_video_play)
        ViewStub viewVideoPlay;
        @Bind(R.id.frame_task_layout)
        FrameLayout frameTaskLayout;
        @Bind(R.id.iv_more)
        ImageView iv_more;
        @Bind(R.id.iv_share)
        ImageView iv_share;

        /**
         * Only the image matching the holder's type is set; the other two stay null.
         */
        ImageView picImage;
        ImageView voiceImage;
        ImageView videoImage;

        public ChildHolder(View view, int type) {
            super(view);
            // Binding runs before any stub is inflated, while the ViewStubs are still in the
            // hierarchy. ViewStub.inflate swaps each stub for its layout, after which the inner
            // image id can be found from the row view.
            ButterKnife.bind(this, itemView);
            switch (type) {
                case TYPE_PICTURE:
                    viewContentPic.inflate();
                    picImage = (ImageView)view.findViewById(R.id.image_task_pic_single);
                    break;
                case TYPE_AUDIO:
                    viewVoicePlay.inflate();
                    voiceImage = (ImageView)view.findViewById(R.id.image_voice_play);
                    break;
                case TYPE_VIDEO:
                    viewVideoPlay.inflate();
                    videoImage = (ImageView)view.findViewById(R.id.img);
                    break;
            }
        }
    }

}
