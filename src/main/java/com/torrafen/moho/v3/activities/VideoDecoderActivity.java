/*
 * Lets the user pick a clip of at most 120 seconds from a video passed in through the "data"
 * extra, and returns the choice as a TrimResult. onCreate derives the range-bar scale from the
 * duration, builds the thumbnail strip and the range bar, then starts playback and a background
 * thread that requests thumbnails; each extracted frame is scaled, appended to the shared
 * frameBitmaps list and announced to the main thread through frameHandler. Range-bar moves and
 * strip scrolls both pass through toVideoPosition, which turns a bar value plus the strip's scroll
 * offset into seconds. progressRunnable checks the position once a second and stops playback at
 * the range end, and playState, set in the playback methods, decides how touches and the status
 * icon react.
 */
package com.torrafen.moho.v3.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrafen.moho.R;
import com.torrafen.moho.common.tools.DensityUtils;
import com.torrafen.moho.common.tools.ScreenUtils;
import com.torrafen.moho.utils.video.FrameCallback;
import com.torrafen.moho.utils.video.FrameExtractorUtil;
import com.torrafen.moho.utils.video.TrimResult;
import com.torrafen.moho.v3.activities.base.BaseActivity;
import com.torrafen.moho.v3.adapter.VideoFrameAdapter;
import com.torrafen.moho.v3.wedgit.RangeSeekBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing OnTouchListener lets one onTouch serve both videoView and rl_bottom, which are told
 * apart by view id.
 */
public class VideoDecoderActivity extends BaseActivity implements View.OnTouchListener{

    /**
     * 总时长转化后的时间
     */
    private float selectedSeconds;
    /**
     * Holds this activity for the helper calls and the frame callback, and is only set in
     * onCreate, so it is null before then.
     */
    private Context context;
    /**
     * Shows the length of the selected clip, and its text is written only by setTimeText.
     */
    @Bind(R.id.curPosTime)
    TextView curPosTime;
    /**
     * compat actionbar
     */
    @Bind(R.id.title_left)
    TextView title_left;
    @Bind(R.id.title_center)
    TextView title_center;
    @Bind(R.id.title_right)
    TextView title_right;

    /**
     * The horizontal thumbnail strip, whose scroll position reaches toVideoPosition through
     * firstVisiblePosition, leftOffset and itemWidth.
     */
    @Bind(R.id.rv_frame)
    RecyclerView rv_frame;

    /**
     * Serves both as a button and as an overlay: its image shows the next action, and it is hidden
     * after a fade unless playback has finished.
     */
    @Bind(R.id.iv_play_status)
    ImageView iv_play_status;
    @Bind(R.id.videoView)
    VideoView videoView;

    @Bind(R.id.rl_bottom)
    RelativeLayout rl_bottom;

    /**
     * Receives the same list object that the frame callback appends to, so refreshing the adapter
     * shows the new thumbnails.
     */
    private VideoFrameAdapter frameAdapter;
    private me.iwf.photopicker.entity.Photo photoItem;
    /**
     * Written by the extraction callback and read by the adapter, then set to null in onDestroy,
     * which the callback checks before adding.
     */
    private List<Bitmap> frameBitmaps;
    private FrameExtractorUtil frameExtractor;
    /**
     * The background thread that requests thumbnails, interrupted and dropped in onDestroy.
     */
    private Thread extractThread;
    /**
     * Playback position in milliseconds, captured in onPause and restored in onResume.
     */
    private float savedPosition = 0;
    /**
     * handler only schedules the icon-hide runnable, while uiHandler drives the progress polling.
     */
    private Handler handler = new Handler();
    /**
     * The queued fade task, or null after cancelHideIcon has removed it.
     */
    private Runnable hideIconRunnable;
    /**
     * The range bar runs from 0 to totalScale and is created in code and added to the rl_all
     * layout rather than bound.
     */
    private RangeSeekBar<Integer> rangeSeekBar;
    /**
     * 最多选取的数量
     */
    private final int maxSeconds = 120;
    /**
     * 选取数量/秒
     */
    private final int framesPerSecond = 10;

    /**
     * 图片控件的长度
     */
    private final int frameLimit = 16;

    /**
     * 左边右边的补丁宽度
     */
    private int edgePadding = 0;
    /**
     * 总的刻度
     */
    private int totalScale = 0;
    /**
     * 视频的时长
     */
    private long duration = 0;
    /**
     * 处在第一个位置的偏移信息
     */
    private int firstVisiblePosition = 0;
    /**
     * Left edge in pixels of the first visible thumbnail; starting it at edgePadding makes the
     * scroll term in toVideoPosition zero before any scroll has happened.
     */
    private int leftOffset = 0;
    /**
     * 每一个itemView的宽度
     */
    private int itemWidth = 0;
    /**
     * 滚动一个控件的距离
     */
    private int scrollDistance = 0;
    /**
     * 是否正在拖动移动
     */
    private boolean seekTracking = true;
    /**
     * 滑动的位置
     */
    private int seekPosition = 0;
    /**
     * 起始位置
     */
    private int startTime = 0;
    /**
     * startTime and endTime are range-bar values in units of one tenth of a second
     * (framesPerSecond per second) within the visible window, not seconds, and toVideoPosition
     * converts them.
     */
    private int endTime = 0;

    /**
     * 线程的控制
     */
    private boolean running = true;
    /**
     * Created on the main thread along with the activity, so progressRunnable runs there; it is
     * set to null in onDestroy after its callbacks are removed.
     */
    private Handler uiHandler = new Handler();

    //~~~~~~~~~~~~~生命周期相关~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen flags are set before setContentView, and the layout is allowed to extend
        // past the screen limits.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.activity_video_decoder);
        context = this;
        // Binding has to come before any use of the annotated views, and setTimeText just below
        // already writes to curPosTime.
        ButterKnife.bind(this);
        // The caller must put a "data" extra of this type. Without it, the call to getDuration() throws.
        photoItem = (me.iwf.photopicker.entity.Photo) getIntent().getSerializableExtra("data");
        // duration is treated as whole seconds from here on: it is compared with 120, multiplied
        // by framesPerSecond for bar units and by 1000 for milliseconds.
        duration = photoItem.getDuration();
        // A long video starts with the full 120-second window selected (endTime 1200 = 120 × 10),
        // while a shorter one selects everything, so 45 s gives endTime 450.
        if (duration >= 120) {
            selectedSeconds = 120;
            setTimeText(selectedSeconds);
            endTime = 1200;
        } else {
            selectedSeconds = duration;
            setTimeText(selectedSeconds);
            // The int cast applies to duration before the multiplication.
            endTime = (int) duration * framesPerSecond;
        }

        // 18 dp of padding on each side, which is 54 px at density 3.
        edgePadding = DensityUtils.dp2px(context, 18);
        leftOffset=edgePadding;
        // frameLimit thumbnails fill the padded width: a 1080 px screen with 54 px padding gives
        // (1080 - 108) / 16 = 60 px after integer division, and the scroll listener later replaces
        // this value with the measured child width.
        itemWidth = (ScreenUtils.getScreenWidth(context) - edgePadding*2) / frameLimit;

        // setupViews creates frameBitmaps and frameAdapter and sets totalScale, all of which the
        // frame callback and toVideoPosition use once extraction and playback start, so it must
        // come first.
        setupViews();
        startExtraction();


    }

    private void setupViews() {
        frameBitmaps = new ArrayList<>();
        frameAdapter = new VideoFrameAdapter(context);
        frameAdapter.setBitmaps(frameBitmaps);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        rv_frame.setLayoutManager(layoutManager);
        rv_frame.setAdapter(frameAdapter);
        // Caps the length at 120 s as onCreate does; at exactly 120 both give the same window.
        int totalSeconds = (int) (photoItem.getDuration() > 120 ? 120 : photoItem.getDuration());
        // totalScale is the bar's maximum at 10 units per second, so 45 s gives 450 and any video
        // of 120 s or more gives 1200.
        totalScale = totalSeconds * framesPerSecond;

        rangeSeekBar = new RangeSeekBar<>(0, totalScale, this);
        rangeSeekBar.setNotifyWhileDragging(true);
        ViewGroup layout = (ViewGroup) findViewById(R.id.rl_all);
        layout.addView(rangeSeekBar);

        bindListeners();
    }

    private void startExtraction() {
        // running is reset so that frame requests and strip refreshes go ahead.
        running = true;
        // Starts playback before the extraction thread begins.
        setVideoSource(Uri.parse(photoItem.getPath()));
        frameExtractor = new FrameExtractorUtil(photoItem.getPath());
        long duration = photoItem.getDuration();
        // Above 120 s there is one thumbnail per 7.5 s (120 / 16), so a 300 s video gives
        // (int)(300 / 120.0 × 16) = 40; otherwise the count is 16.
        int numFrames = duration > 120 ? (int) ((double) duration / maxSeconds * frameLimit) : 16;
        // Spacing of the requested frame times, equal to the duration in milliseconds divided by
        // the count: 300 s gives 300000 / 40 = 7500, 45 s gives 45000 / 16 = 2812 after
        // truncation, and a zero duration gives 0.
        long step = duration * 1000 / numFrames;
        // The thread runs a VideoDecoderRunnable built from this activity, numFrames and step, the
        // same pair that extractFrames takes.
        extractThread = new Thread(VideoDecoderRunnable.of(this, numFrames, step));
        extractThread.start();
    }

    void extractFrames(int numFrames, long step) {
        // Requests are made at 0, step, 2 × step and so on up to (numFrames - 1) × step, so the
        // last one is a step before the end.
        for (int i = 0; i < numFrames; i++) {
            // running is checked before each request, so clearing it in onDestroy skips the
            // remaining ones while the loop still counts up to numFrames.
            if (running) {
                new FrameExtractor().extractFrame(i * step);
            }
        }
    }

    //view的坐标转换成绝对时间
    private int toVideoPosition(int viewPos) {
        // Converts a range-bar value into seconds of video, and the int cast at the end drops the
        // fraction.
        float result;
        // For videos over 120 s the bar covers only the 120 s shown on screen, so the scrolled
        // part of the strip is added, with each thumbnail worth 120 / frameLimit = 7.5 s.
        if (duration > 120) {
            float value = (float) (1.0 * viewPos * 120 * 1 / totalScale);
            // Worked case: viewPos 300 gives 300 × 120 / 1200 = 30; with firstVisiblePosition 2
            // and the first child 30 px left of the padding edge at itemWidth 60, the offset is (2
            // + 0.5) × 7.5 = 18.75, so the result is 48.75 and the method returns 48.
            result = value + (float) ((firstVisiblePosition + ((edgePadding - leftOffset) * 1.0f / itemWidth)) * 120.0 / frameLimit);
            float  cha=Math.abs(result-duration);
            // A result within 2 s of the end snaps to the full duration, so a position near the
            // end maps to duration exactly.
            if (cha<2){
                result=duration;
            }

        } else {
            // Here totalScale equals duration × 10, so this is viewPos / 10 and 450 on a 45 s
            // video gives 45; with duration 0 it becomes 0.0 / 0.0 = NaN, which the int cast turns
            // into 0.
            result = (float) (viewPos * 1.0 * duration * 1 / totalScale);
        }
        return (int) result;
    }

    /***
     * 跳转屏幕的位置到视频
     */
    private void seekToPosition() {
        // Whole seconds are multiplied by 1000, so seeks land on second boundaries and 48.75 s
        // becomes 48000 ms.
        int mVideoPosition = toVideoPosition(seekPosition) * 1000;
        videoView.seekTo(mVideoPosition);
    }

    /**
     * 布局相关的监听事件
     */
    private void bindListeners() {
        // Media completion goes through onPlaybackFinished, the same path progressRunnable uses at
        // the range end.
        videoView.setOnCompletionListener(new CompletionListener());
        // Both views share onTouch, and the view id decides which branch applies.
        videoView.setOnTouchListener(this);
        rl_bottom.setOnTouchListener(this);
        rangeSeekBar.setOnRangeSeekBarChangeListener(VideoDecoderSelectListener.of(this));
        // Scrolling the strip shifts the window of a long video, so each horizontal scroll
        // refreshes the geometry that toVideoPosition reads and then seeks again.
        rv_frame.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dx != 0) {
                    scrollDistance += dx;
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager linearLayout = (LinearLayoutManager) layoutManager;
                        linearLayout.findLastVisibleItemPosition();
                        // A left edge less than edgePadding means part of the first thumbnail has
                        // scrolled off, and toVideoPosition counts that part as a fraction of
                        // itemWidth.
                        firstVisiblePosition = linearLayout.findFirstVisibleItemPosition();
                        View child = layoutManager.findViewByPosition(firstVisiblePosition);
                        int childleft=child.getLeft();
                        // The measured width replaces the value computed in onCreate, and frames
                        // that arrive later are also scaled to it.
                        itemWidth=child.getRight()-childleft;
                        Log.d("tag", "firstVisibleItemPosition" + firstVisiblePosition + " " + "left: " + childleft+" width; "+itemWidth);
                        leftOffset = childleft;
                    }
                    // Seeks to seekPosition, the last bar value chosen in onRangeValuesChanged,
                    // shifted by the new scroll offset.
                    seekToPosition();
                }
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            // Returning true here consumes touches on the bottom bar and skips the play-state
            // logic below for it.
            case R.id.rl_bottom:
                return true;

            default:
                break;
        }
        // playState is null until setVideoSource runs, and a switch on a null enum throws
        // NullPointerException, so touches rely on onCreate having started playback.
        switch (playState) {
            case START:
                // While playing, a touch with the icon hidden only reveals it for the usual delay,
                // and a touch while it is visible cancels the pending fade and pauses.
                if (iv_play_status.getVisibility() == View.GONE) {
                    showPlayIcon();
                    scheduleHideIcon();
                } else {
                    if (hideIconRunnable != null) {
                        handler.removeCallbacks(hideIconRunnable);
                    }
                    pausePlayback();
                }
                break;
            // A touch while paused resumes and restarts the fade timer, while in READY and FINISH
            // touches do nothing and only the icon click reacts.
            case PAUSE:
                showPlayIcon();
                resumePlayback();
                scheduleHideIcon();
            default:
                break;
        }
        // false leaves the event unconsumed, so the video view's own touch handling still runs.
        return false;
    }

    /**
     * The ViewBinder attaches a listener that calls this method to each of these three ids.
     */
    @OnClick({R.id.title_left, R.id.title_right, R.id.iv_play_status})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.title_left:
                // Finishing without setResult leaves the caller with RESULT_CANCELED.
                finish();
                break;
            case R.id.title_right:
                TrimResult result=new TrimResult();
                // The cast applies after the multiply, so fractions are kept: 15.7 s gives 15700 ms.
                long mseconds= (long) (selectedSeconds*1000);
                result.setDuration(mseconds);
                // The start in milliseconds is built from whole seconds, so it loses the fraction
                // that mseconds keeps.
                long startMillis= (long) (toVideoPosition(startTime)*1000);
                result.setStartTime(startMillis);
                // startSecond and endSecond receive the raw bar values, not passed through
                // toVideoPosition.
                result.setStartSecond(startTime);
                result.setEndSecond(endTime);
                Intent intent=new Intent();
                intent.putExtra("data",result);
                setResult(RESULT_OK,intent);
                finish();
                break;
            case R.id.iv_play_status:
                switch (playState) {
                    case START:
                        pausePlayback();
                        break;
                    case PAUSE:
                        resumePlayback();
                        break;
                    // READY continues from the current position, whereas FINISH seeks back to
                    // startTime first.
                    case READY:
                        resumePlayback();
                        break;
                    // After the range end, clicking the icon replays from startTime and restarts
                    // the fade timer.
                    case FINISH:
                        showPlayIcon();
                        playFromStart();
                        scheduleHideIcon();
                        break;
                    default:
                        break;
                }
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        videoView.stopPlayback();
        uiHandler.removeCallbacks(progressRunnable);
        progressRunnable = null;
        uiHandler = null;
        // The list is cleared and nulled so that late frame callbacks skip adding, as checked in
        // FrameExtractor.
        frameBitmaps.clear();
        frameBitmaps = null;
        extractThread.interrupt();
        extractThread = null;
        // All of this runs on the main thread before any queued frameHandler message, so by the
        // time such a message is handled running is false and the adapter is left alone.
        running = false;
    }


    @Override
    protected void onPause() {
        super.onPause();
        pausePlayback();
        // Read after pausing, in milliseconds, for onResume to restore.
        savedPosition = videoView.getCurrentPosition();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Seeks to the saved millisecond position, which is 0 on the first resume after onCreate.
        videoView.seekTo((int) savedPosition);
        // After onCreate playState is START, so the first resume restarts from startTime; after
        // onPause, pausePlayback has set PAUSE, so neither branch starts playback and the video
        // stays paused at the restored position.
        if (savedPosition == 0) {
            if (playState == PlayState.START) {
                startPlayback();
            }
        } else {
            if (playState == PlayState.START) {
                resumePlayback();
            }
        }
    }

    //~~~~~~~~~~~~~~~~~播放的相关内容~~~~~~~~~~~~~~~~~~~~~~~~~~~
    private void setVideoSource(Uri uri) {
        videoView.setVideoURI(uri);
        // READY holds only briefly, since startPlayback switches it to START right away.
        playState = PlayState.READY;
        startPlayback();
        // Schedules the first fade of the status icon, 1.5 s after loading.
        scheduleHideIcon();
    }

    //开始执行
    private void startPlayback() {
        // Queues the once-per-second end check, which runs on the main looper after this method
        // returns.
        uiHandler.post(progressRunnable);
        playFromStart();
    }

    private void playFromStart() {
        // Playback begins at the range start, converted to whole seconds and then to milliseconds.
        int pos = toVideoPosition(startTime);
        int position = pos * 1000;
        videoView.seekTo(position);
        playState = PlayState.START;
        videoView.start();
        // The icon image shows what a click will do next: pause while playing, play while paused,
        // replay after finishing.
        iv_play_status.setImageResource(R.mipmap.ic_media_cut_pause);
    }

    private void resumePlayback() {
        playState = PlayState.START;
        videoView.start();
        iv_play_status.setImageResource(R.mipmap.ic_media_cut_pause);
    }

    private void pausePlayback() {
        playState = PlayState.PAUSE;
        videoView.pause();
        iv_play_status.setImageResource(R.mipmap.ic_media_cut_play);
    }

    private void onPlaybackFinished() {
        showPlayIcon();
        playState = PlayState.FINISH;
        // FINISH keeps the icon visible, because showPlayIcon cancels any pending fade and the
        // fade-end handler does not hide the icon in this state.
        iv_play_status.setImageResource(R.mipmap.ic_media_cut_replay);
    }

    private void showPlayIcon() {

        cancelHideIcon();
        iv_play_status.setVisibility(View.VISIBLE);
    }

    private void cancelHideIcon() {
        if (hideIconRunnable != null) {
            // Removing the task and nulling the field together leave nothing for a later cancel to
            // remove.
            handler.removeCallbacks(hideIconRunnable);
            hideIconRunnable = null;
        }
    }

    private void scheduleHideIcon() {
        // Cancelling first keeps a single fade queued, so repeated calls restart the 1.5 s delay
        // instead of stacking up.
        cancelHideIcon();
        hideIconRunnable = new Runnable() {
            @Override
            public void run() {
                // Does nothing if the icon is already gone.
                if (iv_play_status.getVisibility() != View.GONE) {
                    com.nineoldandroids.animation.AnimatorSet set = new com.nineoldandroids.animation.AnimatorSet();
                    com.nineoldandroids.animation.Animator animator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(iv_play_status, "alpha", new float[]{1.0F, 0.0F});
                    set.playTogether(new com.nineoldandroids.animation.Animator[]{animator});
                    set.addListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                            // Alpha is set back to 1 before hiding, so the icon is fully opaque
                            // the next time it is made visible.
                            iv_play_status.setAlpha(1f);
                            // If playback finished during the 500 ms fade, the icon stays visible
                            // for the replay action.
                            if (playState != PlayState.FINISH) {
                                iv_play_status.setVisibility(View.GONE);
                            }

                        }

                        @Override
                        public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {

                        }
                    });
                    set.setDuration(500L);
                    set.start();
                }

            }
        };
        // The icon starts to fade after 1500 ms and is gone about 2 s after scheduling (1500 ms
        // plus the 500 ms fade).
        handler.postDelayed(hideIconRunnable, 1500);
    }

    //从startIndex开始到endIndex停止
    private Runnable progressRunnable = new Runnable() {
        int currentPosition;

        @Override
        public void run() {
            // Current position in milliseconds.
            currentPosition = videoView.getCurrentPosition();
            // Whole seconds are compared with the range end, so with endTime 450 on a 45 s video
            // the check fires once the position reaches 45000 ms, up to one polling interval late.
            if ((currentPosition / 1000) >= toVideoPosition(endTime)) {
                onPlaybackFinished();
                videoView.pause();
                // Drops queued copies, but the postDelayed below still queues the next check, so
                // polling goes on every second.
                uiHandler.removeCallbacks(progressRunnable);
            }
            uiHandler.postDelayed(progressRunnable, 1000);
        }
    };

    //跟随滚动条的更换
    final void onRangeValuesChanged(RangeSeekBar bar, Integer value, Integer value1, boolean isSeekTracking) {
        // Both range values are stored on every call, even when no seek follows.
        startTime = value;
        endTime = value1;
        // The first event after the tracked thumb changes only records the new mode, and seeking
        // and the time label wait for the next event in that mode.
        if (seekTracking == isSeekTracking) {
            // true follows the start thumb and false follows the end thumb.
            seekPosition = isSeekTracking ? startTime : endTime;
            seekToPosition();
            int cha = value1 - value;
            // Selected length in seconds is min(duration, 120) × (end - start) / totalScale, so a
            // 45 s video with values 100 and 400 gives 45 × 300 / 450 = 30.0.
            selectedSeconds = (float) ((duration > 120 ? 120 : duration) * cha * 1.0 / totalScale);
            setTimeText(selectedSeconds);
        } else {
            seekTracking = isSeekTracking;
        }

    }

    //完成播放的监听事件
    class CompletionListener implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer arg0) {
            // The natural end of the media also leads to FINISH.
            onPlaybackFinished();
        }
    }


    /**
     * 操作的状态
     */
    enum PlayState {
        /**
         * READY after the source is set, START while playing, PAUSE after a pause, FINISH at the
         * range end or when the media completes.
         */
        READY, START, PAUSE, FINISH
    }

    /**
     * Null until setVideoSource runs.
     */
    private PlayState playState;

    //~~~~~~~~~~~~~~~~~提取图片的内容~~~~~~~~~~~~~~~~~~~~~~~~~~~
    class FrameExtractor {
        public void extractFrame(long time) {
            // The callback only scales, appends and sends a message, and the adapter is updated in
            // frameHandler.
            frameExtractor.extractFrame(time, new FrameCallback() {
                @Override
                public void onFrame(Bitmap inputBitmap, long time) {
                    int width = inputBitmap.getWidth();
                    int height = inputBitmap.getHeight();
                    // The target is itemWidth by 36 dp with each axis scaled on its own, so the
                    // aspect ratio is not kept: a 1280x720 frame going to 60 by 108 px is scaled
                    // by 0.046875 and 0.15.
                    int newWidth = itemWidth;
                    int newHeight = DensityUtils.dp2px(context, 36);
                    float scaleWidth = (float) newWidth / width;
                    float scaleHeight = (float) newHeight / height;
                    Matrix matrix = new Matrix();
                    matrix.postScale(scaleWidth, scaleHeight);
                    Bitmap newBitmap = Bitmap.createBitmap(inputBitmap, 0, 0, width, height, matrix, true);
                    // Once onDestroy has nulled the list, frames that arrive late are dropped.
                    if (frameBitmaps != null) {
                        // Thumbnails are appended in the order they arrive, which becomes their
                        // order in the strip.
                        frameBitmaps.add(newBitmap);
                        frameHandler.sendEmptyMessage(0);
                    }
                }
            });
        }
    }

    /**
     * Created during construction on the main thread, so handleMessage runs on the main looper.
     */
    private Handler frameHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Skips the update once onDestroy has cleared running.
            if (running) {
                // Each message rebinds the same list and refreshes the whole strip.
                frameAdapter.setBitmaps(frameBitmaps);
                frameAdapter.notifyDataSetChanged();
            }
        }
    };

    private void setTimeText(float selectedSeconds) {
        // Uses float's default text form, so 30 shows as 30.0 followed by the unit suffix.
        curPosTime.setText(selectedSeconds + "秒");
    }

    private void rotateFrame(int degress, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        matrix.postRotate(0);
    }

    /**
     * Static entry point that runs extractFrames on the given activity with the same count and
     * step.
     */
    static void access$5100(VideoDecoderActivity activity, int numFrames, long step) {
        activity.extractFrames(numFrames, step);
    }


}
