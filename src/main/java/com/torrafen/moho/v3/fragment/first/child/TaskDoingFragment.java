/*
 * Lets the user answer a task with text plus pictures, one audio clip or one trimmed video, then
 * saves the answer and starts its upload. The task type from the arguments (0 pictures, 1 audio, 2
 * video, as the branches treat them) picks which add control shows, which picker or recorder
 * opens, and which upload action is sent. Every attachment of every kind lives in the shared
 * selectedPhotos list: the grid adapter shows it, picker results and the audio recorder replace
 * it, and submitTask turns it into MediaItem rows. A video goes through a trim screen unless the
 * picker marks it usable as is, and the range kept in videoInfo feeds both the duration and each
 * item's start and end times. Leaving with unsaved text or media asks first, and the progress
 * dialog's exit or dismiss clears everything and closes the screen.
 */
package com.torrafen.moho.v3.fragment.first.child;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrafen.moho.DataItem;
import com.torrafen.moho.MediaItem;
import com.torrafen.moho.R;
import com.torrafen.moho.data.pojo.Audio;
import com.torrafen.moho.data.pojo.TopicLaunchItem;
import com.torrafen.moho.data.repository.TaskRepository;
import com.torrafen.moho.service.UploadService;
import com.torrafen.moho.utils.StatusBarUtils;
import com.torrafen.moho.utils.ViewUtils;
import com.torrafen.moho.utils.media.StoragePaths;
import com.torrafen.moho.utils.video.TrimResult;
import com.torrafen.moho.v3.activities.VideoDecoderActivity;
import com.torrafen.moho.v3.adapter.PictureSelAdapter;
import com.torrafen.moho.v3.fragment.base.BaseFragment;
import com.torrafen.moho.v3.view.AudioRecorderDialog;
import com.torrafen.moho.v3.view.MediaOptionDialog;
import com.torrafen.moho.v3.view.ThemeTwoDialog;
import com.torrafen.moho.v3.wedgit.MeasureGridView;
import com.torrafen.moho.v3.wedgit.picture.preview.ImageInfo;
import com.torrafen.moho.v3.wedgit.picture.preview.ImageSamplePreviewActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class TaskDoingFragment extends BaseFragment {
    private static final String TASK_TYPE_KEY = "task_type";
    private static final String TASK_ID_KEY = "task_id";
    private static final String CLASS_ID_KEY = "class_id";
    private static final String TASK_NAME_KEY = "task_name";

    private static final String TAG = "TaskDoingFragment";

    private Context context;

    /**
     * Request code for the trim screen. onActivityResult matches 300 against it, and a non-OK
     * result for this code drops the picked video.
     */
    private final int requestCode = 300;
    private final String defaultText = "";
    private boolean isVideoDirectUse = false;

    /**
     * Holds every current attachment: photos, the one video, or an audio clip wrapped as a Photo.
     * The grid adapter is built on this same list, so changes show after notifyDataSetChanged.
     */
    ArrayList<me.iwf.photopicker.entity.Photo> selectedPhotos = new ArrayList<>();
    private PictureSelAdapter pictureAdapter;
    private MediaOptionDialog pictureMenuDialog;

    /**
     * Starts empty, so the first recorder dialog opens with no clip; applyAudio replaces it.
     */
    private Audio audio = new Audio();
    private AudioRecorderDialog audioRecorderDialog;

    private ThemeTwoDialog exitDialog;

    private UploadProgressNoticeDialog uploadDialog;

    private String taskId = "0";
    private int taskType = 0;
    private String classId;
    private String taskName = "";

    /**
     * Trim range for the picked video in milliseconds, matching MediaPlayer's duration and the
     * divisions by 1000 below. It stays null until trimming returns or the video is used as is,
     * and for type 2 hasUnsavedContent and submitTask read it.
     */
    private TrimResult videoInfo;

    private TopicLaunchItem topicItem;

    /**
     * Packs the task identity into the arguments, which onCreate reads back, so the values survive
     * the fragment being recreated.
     */
    public static TaskDoingFragment newInstance(String classId, String taskId, int taskType, String taskName) {
        TaskDoingFragment fragment = new TaskDoingFragment();
        Bundle args = new Bundle();
        args.putString(TASK_ID_KEY, taskId);
        args.putInt(TASK_TYPE_KEY, taskType);
        args.putString(CLASS_ID_KEY, classId);
        args.putString(TASK_NAME_KEY, taskName);
        fragment.setArguments(args);
        return fragment;
    }

    @Bind(R.id.title_center)
    TextView title_center;
    @Bind(R.id.title_right)
    TextView title_right;
    @Bind(R.id.gv_pic)
    MeasureGridView gv_pic;
    @Bind(R.id.tv_add)
    TextView tv_add;
    @Bind(R.id.et_content)
    EditText et_content;
    @Bind(R.id.title_bar_container)
    RelativeLayout title_bar_container;
    @Bind(R.id.iv_audio)
    ImageView iv_audio;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args =  getArguments();
        // Without arguments the field defaults stay: taskId "0", taskType 0 (pictures), an empty
        // task name and a null classId.
        if (args != null) {
            taskId = args.getString(TASK_ID_KEY);
            taskType = args.getInt(TASK_TYPE_KEY);
            classId = args.getString(CLASS_ID_KEY);
            taskName = args.getString(TASK_NAME_KEY);
        }
        context = getContext();
        // Registered here and unregistered in onDestroy, so the receiver spans the fragment's
        // whole life rather than just its view.
        LocalBroadcastManager.getInstance(context).registerReceiver(progressReceiver, new IntentFilter("progress_update"));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.v3_fragment_task_doing, container, false);
        // Binding must come before initViews, which reads the bound views.
        ButterKnife.bind(this, v);
        initViews();
        return v;
    }

    private void initViews() {
        StatusBarUtils.applyStatusBarPadding(context, title_bar_container);
        // Picture tasks let the grid hold up to 20 items; audio and video tasks hold 1.
        pictureAdapter = new PictureSelAdapter(getContext(), selectedPhotos, taskType == 0 ? 20 : 1);
        gv_pic.setAdapter(pictureAdapter);

        title_center.setText(defaultText);
        title_right.setText(defaultText);

        // Audio tasks swap the add text for the audio icon and open the recorder at once.
        switch (taskType) {
            case 1:// 音频
                iv_audio.setVisibility(View.VISIBLE);
                tv_add.setVisibility(View.GONE);
                showAudioRecorder();
                break;
            default:
                iv_audio.setVisibility(View.GONE);
                tv_add.setVisibility(View.VISIBLE);
                break;
        }

        setListeners();
    }

    private void setListeners() {
        gv_pic.setOnItemLongClickListener(this::onPictureLongClick);
        gv_pic.setOnItemClickListener(this::onPictureClick);
    }

    /**
     * Long press on a picture tile opens the option dialog, created once and reused. Its onPreview
     * callback removes the photo at that position and refreshes the grid. Returning true consumes
     * the press even on the add tile, so no click follows it.
     */
    final boolean onPictureLongClick(AdapterView<?> parent, View view, int position, long id) {
        // 0: picture item
        if (pictureAdapter.getItemViewType(position) == 0) {
            if (pictureMenuDialog == null) {
                pictureMenuDialog = new MediaOptionDialog();
                pictureMenuDialog.create(context);
            }
            // Each press rebinds the current list, the position and a fresh listener, because the
            // dialog instance outlives single presses.
            pictureMenuDialog.setSelection(this.selectedPhotos, position);
            pictureMenuDialog.setListener(new MediaOptionDialog.MediaOptionListener() {
                @Override
                public void onSelect(List<me.iwf.photopicker.entity.Photo> list, int position) {
                }

                @Override
                public void onPreview(int position) {
                    selectedPhotos.remove(position);
                    pictureAdapter.notifyDataSetChanged();
                }
            });
            pictureMenuDialog.show();
        }
        return true;
    }

    /**
     * A tap on the add tile (view type 1) opens the picker or recorder for the task type.
     */
    void onPictureClick(AdapterView<?> parent, View view, int position, long id) {
        int itemViewType = pictureAdapter.getItemViewType(position);
        // 1: add item
        if (itemViewType == 1) {
            onAddClick();
        } else if (taskType == 0) {// 图片
            // Builds one ImageInfo per photo from the grid child's size and window position, with
            // y measured from below the status bar. Example: a tile at window y 300 under a
            // 75-pixel status bar is passed as 225.
            ArrayList<ImageInfo> infos = new ArrayList<>();
            for (int i = 0; i < selectedPhotos.size(); i++) {
                me.iwf.photopicker.entity.Photo photo = selectedPhotos.get(i);
                ImageInfo info = new ImageInfo();
                info.bigImageUrl = photo.getPath();
                info.thumbnailUrl = photo.getPath();
                View imageView;
                if (i < selectedPhotos.size()) {
                    imageView = parent.getChildAt(i);
                } else {
                    imageView = parent.getChildAt(infos.size());
                }
                info.imageViewWidth = imageView.getWidth();
                info.imageViewHeight = imageView.getHeight();
                int[] locations = new int[2];
                imageView.getLocationInWindow(locations);
                info.imageViewX = locations[0];
                info.imageViewY = locations[1] - ViewUtils.getStatusBarHeight(context);
                infos.add(info);
            }
            Intent intent = new Intent(context,ImageSamplePreviewActivity.class);
            Bundle bd = new Bundle();
            bd.putSerializable("IMAGE_INFO", infos);
            bd.putInt("CURRENT_ITEM", position);
            intent.putExtras(bd);
            // Passing 0 and 0 to overridePendingTransition turns off the default activity
            // transition.
            context.startActivity(intent);
            ((Activity)context).overridePendingTransition(0, 0);
        }else if(taskType == 2){// 视频
            // In a video task, tapping the video reopens the picker.
            onAddClick();
        }
    }

    protected void loadData(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    /**
     * The generated binder wires these ids. The back arrow goes through handleBack, the right
     * title submits, and both add controls go to onAddClick.
     */
    @OnClick({R.id.title_left, R.id.title_right, R.id.tv_add, R.id.iv_audio})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                handleBack();
                break;
            case R.id.title_right:
                submitTask();
                break;
            case R.id.iv_audio:
            case R.id.tv_add:
                onAddClick();
                break;
            default:
                break;
        }
    }

    /**
     * Returning true consumes the back press, so the exit dialog decides instead of the default
     * navigation.
     */
    @Override
    public boolean onBackPressedSupport() {
        if(hasUnsavedContent()){
            showExitDialog();
            return true;
        }
        return super.onBackPressedSupport();
    }

    /**
     * With nothing to lose, the activity finishes with RESULT_OK and an empty intent.
     */
    private void handleBack() {
        if (hasUnsavedContent()) {
            showExitDialog();
        } else {
            Intent data = new Intent();
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        }
    }

    /**
     * Text made only of whitespace counts as empty. For video, the picked file alone does not
     * count until videoInfo is set, so a video still waiting for trimming can be left without
     * asking.
     */
    private boolean hasUnsavedContent() {
        String content = et_content.getText().toString().trim();
        if (taskType == 2) {
            return content.length() > 0 || videoInfo != null;
        }
        return content.length() > 0 || selectedPhotos.size() > 0;
    }

    private void onAddClick() {
        switch (taskType) {
            case 0:
                openPicker(me.iwf.photopicker.utils.MediaStoreHelper.MediaType.IMAGE);
                break;
            case 2:
                openPicker(me.iwf.photopicker.utils.MediaStoreHelper.MediaType.VIDEO);
                break;
            case 1:
                showAudioRecorder();
                break;
            default:
                break;

        }
    }

    /**
     * The recorder dialog is created once. Later calls hand it the current audio so it reopens
     * with the last clip, and every change comes back through applyAudio.
     */
    private void showAudioRecorder() {
        if (audioRecorderDialog == null) {
            audioRecorderDialog = AudioRecorderDialog.newInstance(audio);
            audioRecorderDialog.setOnAudioChangedListener(this::applyAudio);
        } else {
            audioRecorderDialog.setAudio(audio);
        }
        audioRecorderDialog.show(getFragmentManager(), "audio");
    }

    /**
     * The clip replaces the selection only when it has a nonzero duration and a non-empty path.
     * Otherwise the selection stays empty and the icon shows the empty state.
     */
    void applyAudio(Audio audio) {
        this.audio = audio;
        selectedPhotos.clear();
        if (audio.getDuration() != 0 && audio.getPath().length() != 0) {
            me.iwf.photopicker.entity.Photo photo = new me.iwf.photopicker.entity.Photo(audio.getPath(), audio.getDuration());
            selectedPhotos.add(photo);
            iv_audio.setImageResource(R.mipmap.btn_addnew_audio_select_nor);
        } else {
            iv_audio.setImageResource(R.mipmap.btn_addnew_audio_normal_nor);
        }
    }

    /**
     * Formats whole seconds as hh:mm:ss by prefixing "0" and keeping the last two characters.
     * Example: 3725 gives 3725/3600 = 1 → "01", 3725%3600/60 = 2 → "02", 3725%60 = 5 → "05", so
     * "01:02:05". At 100 hours or more only the last two hour digits remain.
     */
    private String formatDuration(int duration) {
        String h = "0" + duration / 3600;
        h = h.substring(h.length() - 2, h.length());
        String m = "0" + duration % 3600 / 60;
        m = m.substring(m.length() - 2, m.length());
        String s = "0" + duration % 60;
        s = s.substring(s.length() - 2, s.length());
        return h + ":" + m + ":" + s;
    }

    /**
     * 打开图片选择器
     */
    private void openPicker(me.iwf.photopicker.utils.MediaStoreHelper.MediaType type) {
        // Opens the picker with the current selection pre-checked, the camera shown and three
        // columns. It allows 20 photos or one video with a duration limit of 120. The result
        // arrives in onActivityResult.
        me.iwf.photopicker.PhotoPicker.builder()
                .setPhotoCount(20)
                .setShowCamera(true)
                .setGridColumnCount(3)
                .setSelected(selectedPhotos)
                .setMediaType(type)
                .setVideoCount(1)
                .setMaxVideoDuration(120)
                .start(getContext(), this);
    }

    /**
     * Created once. Confirming clears the content before finishing the activity, and cancelling
     * only closes the dialog.
     */
    private void showExitDialog() {
        if (exitDialog == null) {
            exitDialog = new ThemeTwoDialog(context, "",
                    "");
            exitDialog.setListener(new ThemeTwoDialog.ThemeTwoListener() {
                @Override
                public void onEnsure() {
                    exitDialog.dismiss();
                    clearContent();
                    getActivity().finish();
                }

                @Override
                public void onCancel() {
                }
            });
        }
        exitDialog.show();
    }

    /**
     * Resets the text, the attachments and the trim range; the audio field is left as it is.
     */
    private void clearContent() {
        selectedPhotos.clear();
        videoInfo = null;
        et_content.setText(defaultText);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 666 and 233 are both treated as picker results. The returned list fully replaces
        // the selection, and a missing list leaves it empty.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 666:
                case 233:
                    List<me.iwf.photopicker.entity.Photo> list = null;
                    if (data != null) {
                        list = (List<me.iwf.photopicker.entity.Photo>) data.getSerializableExtra("SELECTED_PHOTOS");
                    }
                    selectedPhotos.clear();
                    if (list != null) {
                        selectedPhotos.addAll(list);
                    }
                    switch (taskType) {
                        case 0:// image
                            // The grid shows when something is picked; otherwise the add text
                            // comes back.
                            if (selectedPhotos.size() > 0) {
                                gv_pic.setVisibility(View.VISIBLE);
                                tv_add.setVisibility(View.GONE);
                            } else {
                                gv_pic.setVisibility(View.GONE);
                                tv_add.setVisibility(View.VISIBLE);
                            }
                            pictureAdapter.notifyDataSetChanged();
                            break;
                        case 2:
                            if (selectedPhotos.size() > 0) {
                                // When the picker reports the video usable as is, the whole clip
                                // becomes the range. Start is 0, and end is the length MediaPlayer
                                // reports in milliseconds, also stored on the photo. If reading it
                                // fails, both become 0.
                                isVideoDirectUse = data.getBooleanExtra("is_video_direct_use", false);
                                if (isVideoDirectUse) {//不需剪切，直接展示
                                    gv_pic.setVisibility(View.VISIBLE);
                                    tv_add.setVisibility(View.GONE);
                                    videoInfo = new TrimResult();
                                    videoInfo.setStartTime(0L);

                                    try {
                                        MediaPlayer mp = new MediaPlayer();
                                        mp.setDataSource(selectedPhotos.get(0).getPath());
                                        mp.prepare();
                                        int duration = mp.getDuration();
                                        mp.release();

                                        videoInfo.setEndTime((long) duration);
                                        selectedPhotos.get(0).setDuration((long) duration);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        videoInfo.setEndTime(0L);
                                        selectedPhotos.get(0).setDuration(0L);
                                    }
                                } else {
                                    // Otherwise the video goes to the trim screen under request
                                    // code 300, and the add text stays until trimming returns.
                                    videoInfo = null;
                                    tv_add.setVisibility(View.VISIBLE);
                                    gv_pic.setVisibility(View.GONE);
                                    Intent intent = new Intent(context, VideoDecoderActivity.class);
                                    intent.putExtra("data", selectedPhotos.get(0));
                                    startActivityForResult(intent, this.requestCode);
                                }
                            } else {
                                gv_pic.setVisibility(View.GONE);
                                tv_add.setVisibility(View.VISIBLE);
                            }
                            pictureAdapter.notifyDataSetChanged();
                            break;
                        default:
                            break;
                    }
                    break;
                // On success the trim screen's TrimResult becomes videoInfo, while selectedPhotos
                // still holds the picked video.
                case 300:// 视频选择于编辑成功
                    gv_pic.setVisibility(View.VISIBLE);
                    tv_add.setVisibility(View.GONE);
                    videoInfo = (TrimResult) data.getSerializableExtra("data");
                    break;
            }
        } else if (requestCode == this.requestCode) {
            // The trim screen was left without a range, so the video is not kept
            selectedPhotos.clear();
        }
    }

    /**
     * Passes the file name and time range to StoragePaths.clipVideo with an empty third argument.
     */
    private void copyToClipboard(String fileName, String startTime, String endTime) {
        Log.d(TAG, "clip start! " + fileName);
        StoragePaths.clipVideo(context, fileName, "", startTime, endTime);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        //destroyAdapter
        pictureAdapter.unbind();

        // Pairs with the registration in onCreate.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(progressReceiver);
        progressReceiver = null;
    }

    /**
     * 提交任务
     */
    private void submitTask() {
        // Submitting needs at least one attachment; text alone is refused with a toast.
        String content = et_content.getText().toString().trim();
        if (selectedPhotos.size() == 0) {
            Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
            return;
        }
        hideSoftInput();

        topicItem = new TopicLaunchItem();
        topicItem.setContent(content);
        topicItem.setUrls("");// 无内容

        String type = "";
        switch (taskType) {
            case 0:
                type = "";
                break;
            case 1:
                type = "";
                // Audio duration comes from the wrapped clip. Video duration is the trim end in
                // milliseconds divided by 1000, so an end of 95400 gives "95".
                topicItem.setDuration(selectedPhotos.get(0).getDuration() + "");
                break;
            case 2:
                type = "";
                topicItem.setDuration(videoInfo.getEndTime()/1000L + "");
                break;
        }
        topicItem.setType(type);

        DataItem resource = new DataItem();
        resource.setType(type);
        resource.setDuration(topicItem.getDuration());
        resource.setContent(content);
        resource.setCategory("task_answer");
        resource.setCreateTime(new Date());
        resource.setTitle(taskName);
        resource.setStatus(0);
        resource.setClassId(classId);
        resource.setTaskId(taskId);

        // The current time in milliseconds is both the resource id and the suffix on every file
        // name, which ties the media rows to the resource.
        long current_millions = System.currentTimeMillis();
        resource.setId(current_millions);

        List<MediaItem> mediaItems = new ArrayList<>();
        for (int i = 0; i < selectedPhotos.size(); i++) {
            me.iwf.photopicker.entity.Photo photo = selectedPhotos.get(i);
            MediaItem item = new MediaItem();
            item.setCreateTime(new Date());
            File f = new File(photo.getPath());

            try {
                // With id 123, "clip.mp4" becomes "clip_123.mp4". A name without a dot has no
                // names[1], so the exception path keeps the plain name.
                String[] names = f.getName().split("\\.");//名称后加上毫秒
                item.setFileName(names[0] + "_" + current_millions + "." + names[1]);
            } catch (Exception e) {
                e.printStackTrace();
                item.setFileName(f.getName());
            }

            switch (taskType) {
                case 2:
                    item.setPath(photo.getPath());
                    break;
                default:
                    item.setPath(photo.getPath());
            }
            item.setStatus(0);
            item.setResourceId(resource.getId());
            // When a video range exists, every item carries start and end as hh:mm:ss. A start of
            // 0 ms and an end of 95400 ms give "00:00:00" and "00:01:35".
            if (videoInfo != null) {
                item.setStartTime(formatDuration((int) videoInfo.getStartTime() / 1000));
                item.setEndTime(formatDuration((int) videoInfo.getEndTime() / 1000));
            }
            mediaItems.add(item);
        }

        // The resource and its items are saved before the upload starts, and the service is given
        // only the resource id.
        TaskRepository.saveTask(resource);
        TaskRepository.saveMediaItems(mediaItems);

        // The upload starts 500 ms later, posted on the text field's handler.
        et_content.postDelayed(() -> startUploadService(resource), 500);
    }

    /**
     * The action follows the task type: 1 is audio, 2 is video, and anything else is pictures. The
     * progress dialog shows before the service starts.
     */
    void startUploadService(DataItem vo) {
        Intent intent = new Intent(context, UploadService.class);
        switch (taskType) {
            case 1://audio
                intent.setAction("upload_audio_task");
                break;
            case 2://video
                intent.setAction("upload_video_task");
                break;
            default://pictures
                intent.setAction("upload_pictures_task");
                break;
        }

        showUploadProgress(vo.getId());
        intent.putExtra("upload_temporary_topic_or_task_id", vo.getId());
        context.startService(intent);
    }

    /**
     * Clears the content first, so handleBack finds nothing unsaved and finishes the activity with
     * RESULT_OK.
     */
    private void onUploadCancelled() {
        clearContent();
        Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
        handleBack();
    }

    /**
     * Receives progress_update broadcasts from the local manager while the fragment exists.
     */
    private BroadcastReceiver progressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    /**
     * The dialog is created once with the first id and reused on later calls.
     */
    private void showUploadProgress(long vo_id) {
        if (uploadDialog == null) {
            uploadDialog = UploadProgressNoticeDialog.newInstance(vo_id);
            // 进入后台
            uploadDialog.setExitListener(new UploadProgressNoticeDialog.OnExitListener() {
                // Leaving clears the content before handleBack, so the screen closes without the
                // exit prompt.
                @Override
                public void onExit() {
                    clearContent();
                    Toast.makeText(context, "\u8fdb\u5165\u540e\u53f0\u4e0a\u4f20", Toast.LENGTH_SHORT).show();
                    handleBack();
                }

                @Override
                public void onDismissed() {
                    onUploadCancelled();
                }
            });
        }
        uploadDialog.show(getFragmentManager(), "progress");
    }
}
