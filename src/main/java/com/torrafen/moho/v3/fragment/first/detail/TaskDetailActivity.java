/*
 * Shows one task's detail screen, with its audio, video or pictures, and lets the user join, share
 * or delete it. A caller starts it with a "jump_entity" extra and an optional "jump_type": type 1
 * carries a TaskList and type 0 carries a TaskList.JoinList. onCreate binds the views, then
 * initListeners fills them from that entity and calls TaskRequests.requestTask. showMedia builds
 * only the player or picture views the task type needs, and onResume and onPause register and
 * release them. The share and delete calls run on RxJava: requests go out on the io scheduler,
 * replies come back on the main thread, and each subscription is added to the base class's
 * composite subscription. The share dialog replies under request code 0 and the join screen under
 * request code 1.
 */
package com.torrafen.moho.v3.fragment.first.detail;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torrafen.moho.R;
import com.torrafen.moho.base.App;
import com.torrafen.moho.common.MediaUrls;
import com.torrafen.moho.common.tools.ToastUtils;
import com.torrafen.moho.data.pojo.ClassItem;
import com.torrafen.moho.data.pojo.ResultData;
import com.torrafen.moho.data.pojo.ShareInfo;
import com.torrafen.moho.data.pojo.TaskList;
import com.torrafen.moho.data.pojo.User;
import com.torrafen.moho.data.repository.TaskRepository;
import com.torrafen.moho.media.AudioPlayer;
import com.torrafen.moho.api.ApiClient;
import com.torrafen.moho.network.api.ApiService;
import com.torrafen.moho.utils.DateTimeUtils;
import com.torrafen.moho.utils.GlideImageLoader;
import com.torrafen.moho.utils.UiUtils;
import com.torrafen.moho.utils.ViewUtils;
import com.torrafen.moho.v3.activities.ShareDialogActivity;
import com.torrafen.moho.v3.activities.base.BaseTitleActivity;
import com.torrafen.moho.v3.event.TaskDeletedEvent;
import com.torrafen.moho.v3.view.DeleteOptionDialog;
import com.torrafen.moho.v3.view.ThemeTwoDialog;
import com.torrafen.moho.v3.wedgit.picture.NineGridView;
import com.torrafen.moho.v3.wedgit.picture.PictureAdapter;
import com.torrafen.moho.v3.wedgit.picture.preview.ImageInfo;
import com.torrafen.moho.v3.wedgit.picture.preview.ImagePreviewActivity;

import fm.jiecao.jcvideoplayer_lib.JCUserAction;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Locale;

public class TaskDetailActivity extends BaseTitleActivity implements View.OnClickListener, TaskRequests.BooleanCallback {

    /**
     * These values are matched against the task's utType in showMedia, to pick the views, and in
     * openShareDialog, to pick the share link base.
     */
    public static final String TYPE_PICTURE = "picture";
    public static final String TYPE_AUDIO = "audio";
    public static final String TYPE_VIDEO = "video";
    /**
     * The "jump_type" values read in initListeners. startFromJoin sets no jump_type, so
     * getIntExtra returns its default 0 and the entity is read as a JoinList.
     */
    private final int joinJumpType = 0;
    private final int taskJumpType = 1;

    /**
     * showMedia inflates these stubs for the task's media type only. A ViewStub can be inflated
     * just once, so showMedia must run once per view hierarchy.
     */
    @Bind(R.id.view_video_play) ViewStub viewVideoPlay;
    @Bind(R.id.view_voice_play) ViewStub viewVoicePlay;
    @Bind(R.id.view_content_pic) ViewStub viewContentPic;
    @Bind(R.id.tv_let_me_try) TextView tvLetMeTry;
    @Bind(R.id.text_title) TextView textTitle;
    @Bind(R.id.text_date) TextView textDate;
    @Bind(R.id.text_content) TextView textContent;
    @Bind(R.id.text_name) TextView textName;
    @Bind(R.id.text_detail_content) TextView textDetailContent;
    @Bind(R.id.view_content_pic_single) ViewStub viewContentPicSingle;
    @Bind(R.id.rl_let_me_try) RelativeLayout rl_let_me_try;

    /**
     * Only the audio path sets audioPlayer, and only the video path sets videoPlayer,
     * sensorManager and sensorListener. For other types they stay null, which onResume and onPause
     * check.
     */
    private AudioPlayer audioPlayer;
    private JCVideoPlayerStandard videoPlayer;
    private SensorManager sensorManager;
    private JCVideoPlayer.JCAutoFullscreenListener sensorListener;
    private int jumpType;
    private ImageView singleImage;
    /**
     * Holds the media list of a single-picture task, so that showEmpty can build the preview list
     * when the picture is clicked.
     */
    private ArrayList<TaskList.ClassMediaDetails> singleMedias;
    private Context context;
    /**
     * Set only on the jump type 1 path and null for a joined task, so onClick, showMoreMenu and
     * onActivityResult depend on which start method was used.
     */
    private TaskList task;
    /**
     * Parsed from the entity's utId and sent with the request, share and record calls. It stays 0
     * when the intent carries no entity.
     */
    private int taskId;
    /**
     * Created on first use. The option count passed to create is fixed at that moment and is not
     * recomputed when the menu is shown again.
     */
    private DeleteOptionDialog shareDialog;
    /**
     * The server's share content, cached after the first successful fetch so that later shares
     * open the dialog without a network call.
     */
    private ShareInfo shareInfo;
    /**
     * Both start empty and are copied from the entity. openShareDialog builds the link from them.
     */
    private String cmCode = "";
    private String taskType = "";
    private static final int REQUEST_CODE = 0x123;
    private ThemeTwoDialog deleteDialog;

    /**
     * Puts jump_type 1 and the parcelable TaskList, so initListeners takes the full task path,
     * which includes the join bar and the teacher menu.
     */
    public static void start(Context context, TaskList task) {
        Intent intent = new Intent (context, TaskDetailActivity.class);
        intent.putExtra("jump_type", 1);
        intent.putExtra("jump_entity", task);
        context.startActivity(intent);
    }

    /**
     * Same extras as start. After a successful delete the caller gets RESULT_OK with a "delete"
     * extra set to true.
     */
    public static void startForResult(Activity activity, TaskList task, int requestCode) {
        Intent intent = new Intent(activity, TaskDetailActivity.class);
        intent.putExtra("jump_type", 1);
        intent.putExtra("jump_entity", task);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Passes only the JoinList. With no jump_type, the join bar is hidden and task stays null.
     */
    public static void startFromJoin(Context context, TaskList.JoinList joinTask) {
        Intent intent = new Intent (context, TaskDetailActivity.class);
        intent.putExtra("jump_entity", joinTask);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initListeners, which writes to the bound views. context is kept for the
        // dialogs and Toasts created later.
        ButterKnife.bind(this);
        context = this;
        initListeners();
        initViews();
    }

    private void initListeners() {
        // Chooses whether the "jump_entity" extra is read as a TaskList (1) or as a JoinList
        // (anything else).
        jumpType = getIntent().getIntExtra("jump_type", 0);
        if(jumpType == taskJumpType) {
            task = getIntent().getParcelableExtra("jump_entity");
            if (task != null) {
                // Puts the "more" icon on the title's right view. initViews then makes a click
                // there open showMoreMenu.
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_more);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                titleRight.setCompoundDrawables(drawable, null, null, null);
                // The fixed title is set only when utTitle is present and is not the literal text
                // "null". Otherwise the title stays as it was.
                if (task.getUtTitle() != null && !task.getUtTitle().equals("null")) {
                    setTitle(String.format(Locale.getDefault(), "%s", "今日任务"));
                }
                taskType = task.getUtType();
                cmCode = task.getCmCode();
                showTask(task);
                // isJoin 0 means the user has not joined yet, so the join bar is shown. Any other
                // value hides it.
                if(task.getIsJoin() == 0){
                    rl_let_me_try.setVisibility(View.VISIBLE);
                }else {
                    rl_let_me_try.setVisibility(View.GONE);
                }
                // Integer.valueOf throws NumberFormatException when utId is not a decimal number,
                // for example an empty string.
                taskId = Integer.valueOf(task.getUtId());

            }
        }else {
            TaskList.JoinList joinTask = getIntent().getParcelableExtra("jump_entity");
            if (joinTask != null) {
                if (joinTask.getUtTitle() != null && !joinTask.getUtTitle().equals("null")) {
                    setTitle(String.format(Locale.getDefault(), "%s", "今日任务"));
                }
                taskType = joinTask.getUtType();
                cmCode = joinTask.getCmCode();
                showJoinTask(joinTask);
                rl_let_me_try.setVisibility(View.GONE);
                taskId = Integer.valueOf(joinTask.getUtId());
            }
        }

        // Runs on both paths. When the entity is missing, taskId is still 0 and that value is
        // sent.
        TaskRequests.requestTask(taskId);
    }

    /**
     * Builds the media first, then the texts. The teacher's name goes in the name line and the
     * school name in textContent.
     */
    private void showTask(TaskList task) {
        showMedia(task.getUtType(), task.getClassMediaDetails());
        tvLetMeTry.setOnClickListener(this);
        showInfo(task.getTeacher().gettName(),
                task.getCreateTime(), task.getUtContent(),
                task.getTeacher().getSchool().getSName(),
                task.getUtLikeNum(),
                task.getUtShareNum());
        textTitle.setText(task.getUtTitle());
    }

    /**
     * The joined entry has no school, so its own title fills the slot that showTask uses for the
     * school name.
     */
    private void showJoinTask(TaskList.JoinList task) {
        showMedia(task.getUtType(), task.getClassMediaDetailses());
        tvLetMeTry.setOnClickListener(this);
        showInfo(task.getUserEvery().getUsername(),
                task.getCreateTime(), task.getUtContent(),
                task.getUtTitle(),
                task.getUtLikeNum(),
                task.getUtShareNum());
        textTitle.setText(task.getUtTitle() + "");
    }

    /**
     * The date is shown only when it has more than 19 characters, and then only the first 19 are
     * formatted as relative time. A 21-character string is cut to 19, while a string of exactly 19
     * characters clears the date. favs and share are passed in but not displayed.
     */
    private void showInfo(final String name, final String date, final String content, final String school, final int favs, final int share) {
        UiUtils.setTextOrEmpty(textName, name);
        if (date.length() > 19) {
            UiUtils.setTextOrEmpty(textDate, DateTimeUtils.formatRelativeTime(date.substring(0, 19), this));
        }else {
            textDate.setText("");
        }
        UiUtils.setTextOrEmpty(textDetailContent, content);
        UiUtils.setTextOrEmpty(textContent, school);
    }


    /**
     * Inflates only the stub for this type, and an unknown type inflates nothing. Audio and video
     * use the first media item only. Pictures use one image for a single item and a grid for any
     * other count, including zero.
     */
    private void showMedia(String type, ArrayList<TaskList.ClassMediaDetails> medias) {
        switch (type) {
            case TYPE_AUDIO:
                View view = viewVoicePlay.inflate();
                final ImageView play = (ImageView) view.findViewById(R.id.image_video_play);
                final TextView textDuration = (TextView) view.findViewById(R.id.text_voice_long);
                final ProgressBar progressBar = (ProgressBar)view.findViewById(R.id.pb_audio_loading);
                textDuration.setVisibility(View.GONE);
                // Converts seconds to milliseconds. For a 30 s clip the animator counts from 0 to
                // 30000 over 30000 ms, and updateTimeText shows whole seconds.
                final ValueAnimator durationAnim = createDurationAnimator(medias.get(0).getCmdDuration() * 1000, textDuration);
                // The listener switches between the play icon, the progress bar and the counter.
                // Because play's click listener is audioPlayer itself, a tap is handed straight to
                // the player.
                audioPlayer = new AudioPlayer(medias.get(0).getCmdUrl(), this, new AudioPlayer.AudioPlayerListener() {
                    @Override
                    public void onPreparing() {
                        //显示进度条，隐藏播放图标
                        play.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onPlaying() {
                        //隐藏进度条，显示播放图标
                        progressBar.setVisibility(View.GONE);
                        play.setVisibility(View.VISIBLE);
                        play.setImageResource(R.drawable.jc_pause_normal);
                        textDuration.setVisibility(View.VISIBLE);
                        // Starts counting the shown time from 0 when playback begins.
                        durationAnim.start();
                    }

                    @Override
                    public void onStopped() {
                        // Cancels the counter first so that no later update overwrites the reset
                        // text below, which shows the clip's full length again.
                        durationAnim.cancel();
                        textDuration.setVisibility(View.GONE);
                        //隐藏进度条，显示播放图标
                        progressBar.setVisibility(View.GONE);
                        play.setVisibility(View.VISIBLE);
                        //播放图标和提示文字恢复原样
                        play.setImageResource(R.mipmap.icon_live_play);
                        textDuration.setText(UiUtils.formatDuration(medias.get(0).getCmdDuration()));
                    }
                });
                play.setOnClickListener(audioPlayer);
                break;
            case TYPE_VIDEO:
                // The stub is inflated into the activity's layout, so jc_video is then found from
                // the activity and not from the inflated view.
                viewVideoPlay.inflate();
                videoPlayer = (JCVideoPlayerStandard) findViewById(R.id.jc_video);
                // Playback goes through the App proxy URL, while the thumbnail is built from the
                // original media URL.
                String proxyUrl = App.getProxy(this).getProxyUrl(medias.get(0).getCmdUrl());
                videoPlayer.setUp(proxyUrl, 0, "");
                GlideImageLoader.loadImageCrossFade(this,
                        MediaUrls.getThumbnailUrl(
                                medias.get(0).getCmdUrl(),
                                videoPlayer.thumbImageView.getMeasuredWidth()),
                        videoPlayer.thumbImageView);
                // Makes the player restart the clip when it ends.
                videoPlayer.loop = true;
                //自动旋转
                JCVideoPlayer.setJcUserAction(new BuriedPointListener());
                // Only created here. onResume registers the listener with the accelerometer and
                // onPause unregisters it, and since onCreate runs before onResume, the first
                // resume already registers it.
                sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
                sensorListener = new JCVideoPlayer.JCAutoFullscreenListener();
                break;
            case TYPE_PICTURE:
                // One picture shows as a large clickable image. Exactly two pass 2 to setAdapter,
                // and any other count passes 3.
                if (medias.size() == 1) {
                    View view1 = viewContentPicSingle.inflate();
                    singleImage = (ImageView) view1.findViewById(R.id.image_task_pic_single);
                    singleMedias = medias;
                    // Tapping the single image runs onBackClicked, which opens the full-screen
                    // preview through showEmpty.
                    singleImage.setOnClickListener(this::onBackClicked);
                    GlideImageLoader.loadImageCrossFade(this, medias.get(0).getCmdUrl(), singleImage);
                }else {
                    View view2 = viewContentPic.inflate();
                    NineGridView nineGridView = (NineGridView) view2.findViewById(R.id.nine_grid);
                    ArrayList<ImageInfo> previewList = buildPreviewList(medias);
                    PictureAdapter pictureAdapter = new PictureAdapter(this, previewList);
                    if(medias.size() == 2){
                        nineGridView.setAdapter(pictureAdapter,2);
                    }else {
                        nineGridView.setAdapter(pictureAdapter,3);
                    }
                }
                break;
        }
    }

    /**
     * Click handler for the single picture. It only forwards to showEmpty.
     */
    void onBackClicked(View view) {
        showEmpty();
    }

    private void initViews() {
        titleRight.setOnClickListener(this);
    }

    /**
     * Handles the title's right view and the join button. The join button opens TaskDoingActivity
     * with request code 1, and nothing happens while task is null.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right:
                showMoreMenu();
                break;
            case R.id.tv_let_me_try: {
                if (task != null) {
                    Intent intent = new Intent(this, TaskDoingActivity.class);
                    intent.putExtra("title", task.getUtTitle());
                    intent.putExtra("taskId", task.getUtId());
                    intent.putExtra("type", task.getUtType());
                    intent.putExtra("classId", task.getCId());
                    startActivityForResult(intent, 1);
                }
                break;
            }
        }
    }

    @Override
    public void onResult(boolean result) {

    }

    /**
     * Each item gets a resized thumbnail URL when its URL is a network URL, otherwise the same
     * path as the big image. Its id comes from getCmdId. An empty input gives an empty list.
     */
    public static ArrayList<ImageInfo> buildPreviewList(ArrayList<TaskList.ClassMediaDetails> photos) {
        ArrayList<ImageInfo> infoList = new ArrayList<ImageInfo>();
        for (TaskList.ClassMediaDetails photo : photos) {
            ImageInfo info = new ImageInfo();
            info.setThumbnailUrl(GlideImageLoader.isNetworkUrl(photo.getCmdUrl()) ? MediaUrls.getResizedUrl(photo.getCmdUrl()) : photo.getCmdUrl());
            info.setBigImageUrl(photo.getCmdUrl());
            info.setId(photo.getCmdId());
            infoList.add(info);
        }
        return infoList;
    }

    /**
     * With a single value, ofInt animates from 0 up to duration, and the run time equals the
     * value, so the animated value follows the playback time in milliseconds.
     */
    private ValueAnimator createDurationAnimator(int duration, final TextView textView) {
        ValueAnimator animator = ValueAnimator.ofInt(duration);
        animator.addUpdateListener(animation -> updateTimeText(textView, animation));
        animator.setDuration(duration);
        return animator;
    }

    /**
     * Integer division drops partial seconds, so 12999 ms shows as 12 s.
     */
    static void updateTimeText(TextView view, ValueAnimator animator) {
        int current = (Integer)animator.getAnimatedValue();
        view.setText(UiUtils.formatDuration(current / 1000));
    }

    /**
     * The video is released only when the sensor objects exist, which is only for video tasks. The
     * audio player is released for audio tasks.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (sensorManager != null && sensorListener != null) {
            sensorManager.unregisterListener(sensorListener);
            JCVideoPlayer.releaseAllVideos();
        }
        if (audioPlayer != null) {
            audioPlayer.release();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers only when showMedia set up video. sensorListener is non-null whenever
        // sensorManager is, because both are assigned together.
        if (sensorManager != null) {
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            sensorManager.registerListener(sensorListener,
                    sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player handled the key itself, so the activity closes
        // only when the player did not.
        if (!JCVideoPlayer.backPress()) {

            super.onBackPressed();
        }
    }

    /**
     * Does something only after the single-picture view exists. Each preview entry records the
     * image's size and its window position, with the status bar height taken off y, so the preview
     * screen knows where the image sits. overridePendingTransition(0, 0) turns off the default
     * animation.
     */
    private void showEmpty() { // 图片
        if (singleImage != null && singleMedias.size() != 0) {
            ArrayList<ImageInfo> list = UiUtils.toPreviewListFromTask(singleMedias);
            for (int i = 0; i < list.size(); i++) {
                ImageInfo info = list.get(i);
                View view = singleImage;
                info.imageViewWidth = view.getWidth();
                info.imageViewHeight = view.getHeight();
                int[] location = new int[2];
                view.getLocationInWindow(location);
                info.imageViewX = location[0];
                info.imageViewY = location[1] - ViewUtils.getStatusBarHeight(context);
            }
            Intent intent = new Intent(context, ImagePreviewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("IMAGE_INFO", list);
            bundle.putInt("CURRENT_ITEM", 0);
            intent.putExtras(bundle);
            startActivity(intent);
            overridePendingTransition(0, 0);
        }
    }
   //----------------------share task---------------

    private void shareTask(String id) {
        // A cached shareInfo opens the dialog at once. Otherwise it is fetched for the cached
        // user, and when there is no user nothing happens.
        if(shareInfo == null) {
            User user = (User) App.getInstance().getUserCache().get();
            if (user != null) {
                showWaiting("");
                ApiService service = ApiClient.getService();
                getCompositeSubscription().add(service.getShareContent(id,"task",user.token)
                                .subscribeOn(rx.schedulers.Schedulers.io())
                                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(this::onShareInfoLoaded, this::onShareInfoError)
                );
            }
        }else {
            openShareDialog(shareInfo);
        }
    }

    /**
     * Code 1 means success: the content is cached and the dialog opens. Any other code shows the
     * server message. The waiting view is dismissed in both cases.
     */
    void onShareInfoLoaded(ResultData data) {
        if (data.code == 1) {
            shareInfo = (ShareInfo) data.data;
            openShareDialog(shareInfo);
        } else {
            Toast.makeText(context, data.msg, Toast.LENGTH_SHORT).show();
        }
        dismissWaiting();
    }

    /**
     * Hides the waiting view and reports the failure through the base class's loadError, with the
     * share error text.
     */
    void onShareInfoError(Throwable throwable) {
        dismissWaiting();
        loadError(throwable, context.getString(R.string.torrafen_share_error));
    }

    /**
     * This local ShareInfo is built for the dialog. The field with the same name holds the cached
     * ShareInfo.
     */
    private void openShareDialog(ShareInfo data) {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setTitle(data.getTitle());
        shareInfo.setContent(data.getContent());
        // The base link depends on taskType. For a picture task with cmCode "ab", the link is the
        // album base followed by "&cmCode=ab". An unknown or empty type leaves the base empty, so
        // the link is only "&cmCode=ab".
        String url = "";
        switch (taskType){
            case TYPE_PICTURE:
                url = "http://web.example/app/shareTaskAlbum.php?";
                break;
            case TYPE_VIDEO:
                url = "http://web.example/app/shareTaskVideo.php?";
                break;
            case TYPE_AUDIO:
                url = "http://web.example/app/shareTaskAudio.php?";
                break;
        }

        String one = "&cmCode="+cmCode;

        url = url + one;
        shareInfo.setLinkUrl(url);
        shareInfo.setPicUrl(data.getPicUrl());

        // Request code 0 brings the dialog's "success" flag back to onActivityResult.
        Intent intent = ShareDialogActivity.createIntent(this);
        intent.putExtra("title","分享");
        intent.putExtra("shareContent",shareInfo);
        startActivityForResult(intent,0);
    }


    /**
     * Despite its name, it reports the share to the server with recordShare for this taskId. The
     * reply is ignored and errors are only printed.
     */
    private void reloadTask() {
        final User user = (User) App.getInstance().getUserCache().get();
        if (user != null) {

            ApiService service = ApiClient.getService();
            getCompositeSubscription().add(service.recordShare(user.token,"task",taskId+"")
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(TaskDetailActivity::ignoreResult, TaskDetailActivity::printError)
            );
        }
    }

    static void ignoreResult(ResultData data) {
    }

    static void printError(Throwable throwable) {
        throwable.printStackTrace();
    }

    /**
     * Code 0 comes from the share dialog, and a true "success" extra records the share. Code 1
     * comes from the join screen, and the join bar is shown or hidden depending on whether the
     * local repository now holds the task.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                if (data != null) {
                    boolean isShareSuccess = data.getBooleanExtra("success",false);
                    if (isShareSuccess) {
                        reloadTask();
                    }
                }
                break;
            case 1:
                boolean join = isTaskJoined(task.getUtId());
                if (join) {
                    rl_let_me_try.setVisibility(View.GONE);
                }else {
                    rl_let_me_try.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Looks the task up in the local TaskRepository. It is joined when an entry exists for this
     * id.
     */
    private boolean isTaskJoined(String taskId) {
        return TaskRepository.getTaskById(taskId) != null;
    }

    /**
     * Mode 2 is used when the cached user's pId equals the task's teacher id, or when the class
     * check returns true. Mode 0 is used otherwise, and always when task is null. The listener is
     * set again on every call, while the dialog itself is kept.
     */
    private void showMoreMenu() {
        if(shareDialog == null) {
            shareDialog = new DeleteOptionDialog();
            User data = (User) App.getInstance().getUserCache().get();
            //判断是老师就有编辑和删除功能
            shareDialog.create(context,
                    task != null && (data != null && data.pId.equals("" + task.getTId())
                            || ClassItem.isClassMaster(task.getCId())) ? 2 : 0);
        }

        shareDialog.setListener(new DeleteOptionDialog.DeleteOptionListener() {
            @Override public void onFirstOption() {
                // The first option shares, using taskId as text.
                shareTask(""+taskId);
            }

            @Override public void onSecondOption() {
                //删除
                showDeleteDialog();
            }
        });
        shareDialog.show();
    }

    /**
     * The confirm dialog is built once and reused. Only confirming runs deleteTask, and cancelling
     * does nothing.
     */
    private void showDeleteDialog() {
        if(deleteDialog == null) {
            deleteDialog = new ThemeTwoDialog(context, "提示", "确定删除此任务吗？");
            deleteDialog.setListener(new ThemeTwoDialog.ThemeTwoListener() {
                @Override
                public void onEnsure() {
                    deleteTask();
                }

                @Override
                public void onCancel() {
                }
            });
        }
        deleteDialog.show();
    }

    //------------delete task-------------------
    private void deleteTask() {
        showWaiting("");
        User user = (User) App.getInstance().getUserCache().get();
        if (user != null) {
            ApiService service = ApiClient.getService();
            getCompositeSubscription().add(service.deleteTasks(user.token, task.getUtId())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(this::onDeleteResult, this::onDeleteError)
            );
        }
    }
    /**
     * On success it posts TaskDeletedEvent on the default EventBus, sets RESULT_OK with "delete"
     * true for startForResult callers, and finishes 500 ms later. On failure it shows the server
     * message.
     */
    void onDeleteResult(ResultData data) {
        if (data.code == 1) {
            EventBus.getDefault().post(new TaskDeletedEvent());

            ToastUtils.showShortToast(getString(R.string.torrafen_delete_success));
            Intent intent = new Intent();
            intent.putExtra("delete",true);
            setResult(RESULT_OK,intent);
            new Handler().postDelayed(new Runnable() {
                @Override public void run() {
                    finish();
                }
            },500);
        } else {
            ToastUtils.showShortToast(data.msg);
        }
        dismissWaiting();
    }
    /**
     * Hides the waiting view, shows the generic error text and prints the stack trace.
     */
    void onDeleteError(Throwable throwable) {
        dismissWaiting();
        ToastUtils.showShortToast(getString(R.string.torrafen_operation_error));
        throwable.printStackTrace();
    }

    /**
     * Logs each video player action under the "Buried_Point" tag, with the action's name, the
     * first extra object as the title (or empty when none is given), the url and the screen value.
     */
    class BuriedPointListener implements JCUserAction {
        @Override
        public void onEvent(int type, String url, int screen, Object... objects) {
            switch (type) {
                case 0: {
                    Log.i("Buried_Point", "ON_CLICK_START_ICON title is : " +
                            (objects.length == 0 ? "" : objects[0]) +
                            " url is : " + url + " screen is : " + screen);
                    break;
                }
                case 1: {
                    Log.i("Buried_Point", "ON_CLICK_START_ERROR title is : " +
                            (objects.length == 0 ? "" : objects[0]) +
                            " url is : " + url + " screen is : " + screen);
                    break;
                }
                case 2: {
                    Log.i("Buried_Point", "ON_CLICK_START_AUTO_COMPLETE title is : " +
                            (objects.length == 0 ? "" : objects[0]) +
                            " url is : " + url + " screen is : " + screen);
                    break;
                }
                case 3: {
                    Log.i("Buried_Point", "ON_CLICK_PAUSE title is : " +
                            (objects.length == 0 ? "" : objects[0]) +
                            " url is : " + url + " screen is : " + screen);
                    break;
                }
                case 4: {
                    Log.i("Buried_Point", "ON_CLICK_RESUME title is : " +
                            (objects.length == 0 ? "" : objects[0]) +
                            " url is : " + url + " screen is : " + screen);
                    break;
                }
                case 5: {
                    Log.i("Buried_Point", "ON_SEEK_POSITION title is : " +
                            (objects.length == 0 ? "" : objects[0]) +
                            " url is : " + url + " screen is : " + screen);
                    break;
                }
                case 6: {
                    Log.i("Buried_Point", "ON_AUTO_COMPLETE title is : " +
                            (objects.length == 0 ? "" : objects[0]) +
                            " url is : " + url + " screen is : " + screen);
                    break;
                }
                case 7: {
                    Log.i("Buried_Point", "ON_ENTER_FULLSCREEN title is : " +
                            (objects.length == 0 ? "" : objects[0]) +
                            " url is : " + url + " screen is : " + screen);
                    break;
                }
                case 8: {
                    Log.i("Buried_Point", "ON_QUIT_FULLSCREEN title is : " +
                            (objects.length == 0 ? "" : objects[0]) +
                            " url is : " + url + " screen is : " + screen);
                    break;
                }
                case 9: {
                    Log.i("Buried_Point", "ON_ENTER_TINYSCREEN title is : " +
                            (objects.length == 0 ? "" : objects[0]) +
                            " url is : " + url + " screen is : " + screen);
                    break;
                }
                case 10: {
                    Log.i("Buried_Point", "ON_QUIT_TINYSCREEN title is : " +
                            (objects.length == 0 ? "" : objects[0]) +
                            " url is : " + url + " screen is : " + screen);
                    break;
                }
                case 11: {
                    Log.i("Buried_Point", "ON_TOUCH_SCREEN_SEEK_VOLUME title is : " +
                            (objects.length == 0 ? "" : objects[0]) +
                            " url is : " + url + " screen is : " + screen);
                    break;
                }
                case 12: {
                    Log.i("Buried_Point", "ON_TOUCH_SCREEN_SEEK_POSITION title is : " +
                            (objects.length == 0 ? "" : objects[0]) +
                            " url is : " + url + " screen is : " + screen);
                    break;
                }
                case 101: {
                    Log.i("Buried_Point", "ON_CLICK_START_THUMB title is : " +
                            (objects.length == 0 ? "" : objects[0]) +
                            " url is : " + url + " screen is : " + screen);
                    break;
                }
                case 102: {
                    Log.i("Buried_Point", "ON_CLICK_BLANK title is : " +
                            (objects.length == 0 ? "" : objects[0]) +
                            " url is : " + url + " screen is : " + screen);
                    break;
                }
                // Types not listed above log only a fixed text, without url or screen.
                default: {
                    Log.i("Buried_Point", "unknow");
                    break;
                }
            }
        }
    }
}
