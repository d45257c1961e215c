/*
 * Screen for composing a topic of one of three kinds: pictures (0), an audio recording (1) or a
 * video (2), chosen by an argument at creation. All chosen media lives in selectedPhotos, which
 * the grid adapter displays and which the picker result, the audio recorder callback and the item
 * dialogs replace or edit. Leaving is guarded by hasContent, which asks for confirmation before
 * discarding. Publishing turns the selection into a saved task with one media row per item, posts
 * the task id on EventBus, then starts UploadService and shows an upload progress dialog. The
 * ffmpeg binary loads in the background when the fragment is created, and its success flag is
 * carried across saved state.
 */
package com.torrafen.moho.v3.fragment.first.child;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.IdRes;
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

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;
import com.torrafen.moho.DataItem;
import com.torrafen.moho.MediaItem;
import com.torrafen.moho.R;
import com.torrafen.moho.common.tools.DateUtils2;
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
import com.torrafen.moho.v3.event.TextHolder;
import com.torrafen.moho.v3.fragment.base.LazyLoadFragment;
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

import me.iwf.photopicker.entity.Photo;
import me.iwf.photopicker.utils.MediaStoreHelper.MediaType;
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.greenrobot.eventbus.EventBus;

public class TopicCreateFragment extends LazyLoadFragment {
    private static final String TAG = "TopicCreateFragment";
    /**
     * Argument key written by newInstance and read back in onCreate.
     */
    private static final String KEY_CLASS_ID = "classId";
    private Context context;
    /**
     * The adapter is built around this same list object, so any clear or addAll here, followed by
     * notifyDataSetChanged, is what the grid shows. In audio mode it holds at most the one
     * recording; in video mode it holds the picked file.
     */
    private ArrayList<Photo> selectedPhotos = new ArrayList<>();
    private PictureSelAdapter pictureAdapter;
    @Bind(R.id.title_center)
    TextView title_center;
    @Bind(R.id.title_right)
    TextView title_right;
    @Bind(R.id.gv_pic)
    MeasureGridView gv_pic;
    @Bind(R.id.iv_add)
    ImageView iv_add;
    @Bind(R.id.title_bar_container)
    RelativeLayout title_bar_container;
    @Bind(R.id.et_content)
    EditText et_content;

    // 0: pictures, 1: audio, 2: video
    private int topicType = 0;
    private Audio audio = new Audio();
    private AudioRecorderDialog audioRecorderDialog;
    private TopicLaunchItem launchItem;

    private String classId = "";

    private UploadProgressNoticeDialog uploadNoticeDialog;

    /**
     * Request code for the trim screen; onActivityResult tells it apart from the picker codes 233
     * and 666.
     */
    final int editRequestCode = 300;
    private final String clipOutput = "";
    /**
     * Trim range in milliseconds, as read from MediaPlayer or returned by the trim screen. Null
     * means no range has been set, which hasContent and clearContent rely on.
     */
    private TrimResult clipRange;
    /**
     * Created on first use and reused, so its listener is set only once.
     */
    private ThemeTwoDialog confirmDialog;

    public TopicCreateFragment() {
    }

    /**
     * topicType is expected to be 0, 1 or 2; any other value leaves the title empty and makes the
     * add button do nothing.
     */
    public static TopicCreateFragment newInstance(int topicType, String classId) {
        TopicCreateFragment fragment = new TopicCreateFragment();
        Bundle args = new Bundle();
        args.putInt("topic_type", topicType);
        args.putString(KEY_CLASS_ID, classId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments, topicType stays 0 and classId stays empty.
        if (arguments != null) {
            topicType = arguments.getInt("topic_type");
            classId = arguments.getString(KEY_CLASS_ID);
        }
        // The context is cached before restoreFfmpegState runs, because FFmpeg.getInstance needs
        // it.
        context = getContext();
        restoreFfmpegState(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.v3_fragment_topic_create, container, false);
        // Binding must come before initViews, which dereferences the bound fields.
        ButterKnife.bind(this, view);
        initViews(view);
        return view;
    }

    /**
     * A saved flag is reused as is, so the binary is not loaded again after a recreate. Otherwise
     * loading starts asynchronously, and ffmpegEnabled stays false until the load callback reports
     * success.
     */
    private void restoreFfmpegState(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(KEY_FF_ENABLE))
                ffmpegEnabled = savedInstanceState.getBoolean(KEY_FF_ENABLE);
            else
                initFfmpeg();
        } else
            initFfmpeg();
    }

    @Override
    protected void loadData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    /**
     * The ids here match the listeners attached in the view binder, so every route to these views
     * ends in this switch.
     */
    @OnClick({R.id.title_left, R.id.title_right, R.id.iv_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                handleBack();
                break;
            case R.id.title_right:
                launchTopic();
                break;
            case R.id.iv_add:
                onAddClick();
                break;
        }
    }

    /**
     * Returning true consumes the back press; the actual exit happens later in the discard
     * dialog's onEnsure.
     */
    @Override
    public boolean onBackPressedSupport() {
        boolean result;
        if (hasContent()) {
            showDiscardDialog();
            result = true;
        } else {
            result = super.onBackPressedSupport();
        }
        return result;
    }

    private void handleBack() {
        if (hasContent()) {
            showDiscardDialog();
        } else {
            _mActivity.onBackPressed();
        }
    }

    /**
     * In video mode a picked video counts only once it has a trim range. In the other modes any
     * selected item counts, including the single entry setAudio adds for a recording.
     */
    private boolean hasContent() {
        boolean result = false;
        String content = et_content.getText().toString().trim();
        if (topicType == 2) {
            if (content.length() > 0 || clipRange != null) {
                result = true;
            }
        } else if (content.length() > 0 || selectedPhotos.size() > 0) {
            result = true;
        }
        return result;
    }

    private void showDiscardDialog() {
        if (confirmDialog == null) {
            confirmDialog = new ThemeTwoDialog(context, "", "");
            confirmDialog.setListener(new ThemeTwoDialog.ThemeTwoListener() {
                @Override
                public void onEnsure() {
                    // Content is cleared before onBackPressed so hasContent() is false, and a back
                    // press that reaches onBackPressedSupport passes through instead of reopening
                    // this dialog.
                    confirmDialog.dismiss();
                    clearContent();
                    _mActivity.onBackPressed();
                }

                @Override
                public void onCancel() {

                }
            });
        }
        confirmDialog.show();
    }

    private void clearContent() {
        selectedPhotos.clear();
        clipRange = null;
        et_content.setText("");
    }

    /**
     * Pairs a constant with the add button's view id.
     */
    enum ViewIdType {

        Button(R.id.iv_add);

        @IdRes
        final int viewId;

        ViewIdType(@IdRes int valueArg) {
            this.viewId = valueArg;
        }
    }

    /**
     * Pictures open the image picker, audio reopens the recorder and video opens the picker in
     * video mode.
     */
    private void onAddClick() {
        switch (topicType) {
            case 0:
                openPicker(MediaType.IMAGE);
                break;
            case 1:
                showAudioRecorder();
                break;
            case 2:
                openPicker(MediaType.VIDEO);
                break;
        }

    }

    /**
     * The adapter's limit is 20 items in picture mode and 1 otherwise. Audio mode hides the grid,
     * shows the add button and opens the recorder at once. The other modes use the grid's own add
     * cell, which leads to onAddClick.
     */
    private void initViews(View view) {
        StatusBarUtils.applyStatusBarPadding(context, title_bar_container);
        pictureAdapter = new PictureSelAdapter(getContext(),
                this.selectedPhotos, topicType == 0 ? 20 : 1);
        gv_pic.setAdapter(pictureAdapter);
        String title = "";
        switch (topicType) {
            case 0:
                title = getString(R.string.topic_launch_title_pic);
                iv_add.setVisibility(View.GONE);
                gv_pic.setVisibility(View.VISIBLE);
                break;
            case 1:
                title = getString(R.string.topic_launch_title_aud);
                iv_add.setVisibility(View.VISIBLE);
                gv_pic.setVisibility(View.GONE);
                iv_add.setImageResource(R.mipmap.btn_addnew_audio_normal_nor);
                showAudioRecorder();
                break;
            case 2:
                title = getString(R.string.topic_launch_title_vid);
                iv_add.setVisibility(View.GONE);
                gv_pic.setVisibility(View.VISIBLE);
                break;
        }
        title_center.setText(title);
        title_right.setText(getString(R.string.topic_launch));
        bindGridListeners();
    }

    private void bindGridListeners() {
        gv_pic.setOnItemLongClickListener(this::onItemLongClick);
        gv_pic.setOnItemClickListener(this::onItemClick);
    }

    private MediaOptionDialog photoActionDialog;

    /**
     * Only view type 0 (a selected item) opens the option dialog. Returning true in every case
     * consumes the long press, so no item click follows it.
     */
    final boolean onItemLongClick(AdapterView parent, View view, final int position, long id) {
        int type = pictureAdapter.getItemViewType(position);
        // view type 0: a selected item
        if (type == 0) {
            if (photoActionDialog == null) {
                photoActionDialog = new MediaOptionDialog();
                photoActionDialog.create(this.context);
            }
            // The dialog is reused, so the selection and listener are set again on each long press
            // to refer to the current position.
            photoActionDialog.setSelection(selectedPhotos, position);
            photoActionDialog.setListener(new MediaOptionDialog.MediaOptionListener() {
                @Override
                public void onSelect(List<Photo> selectedPhotos, int selection) {

                }

                @Override
                public void onPreview(int position) {
                    // Removes the item at the reported position from the shared list and refreshes
                    // the grid.
                    selectedPhotos.remove(position);
                    pictureAdapter.notifyDataSetChanged();
                }
            });
            photoActionDialog.show();
        }
        return true;
    }

    /**
     * A tap on the add cell (view type 1) starts the add flow in any mode. In picture mode, a tap
     * elsewhere opens the full-screen preview. In video mode, tapping the chosen video reopens the
     * picker.
     */
    void onItemClick(AdapterView parent, View view, int position, long id) {
        int type = pictureAdapter.getItemViewType(position);
        // view type 1: the add button
        if (type == 1) {
            onAddClick();
        } else if (topicType == 0) {
            // One ImageInfo per selected photo, using its path as both the large and the thumbnail
            // image, and carrying the size and window position of the matching grid child.
            ArrayList<ImageInfo> imageInfo = new ArrayList<>();
            for (int i = 0; i < selectedPhotos.size(); ++i) {
                Photo picItem = selectedPhotos.get(i);
                ImageInfo info = new ImageInfo();
                info.bigImageUrl = picItem.getPath();
                info.thumbnailUrl = picItem.getPath();
                final View imageView;
                if (i < selectedPhotos.size()) {
                    imageView = parent.getChildAt(i);
                } else {
                    imageView = parent.getChildAt(imageInfo.size());
                }
                info.imageViewWidth = imageView.getWidth();
                info.imageViewHeight = imageView.getHeight();

                int[] location = new int[2];
                imageView.getLocationInWindow(location);
                info.imageViewX = location[0];
                // The status bar height is subtracted so y is measured from below the status bar.
                info.imageViewY = (location[1] - ViewUtils.getStatusBarHeight(this.context));
                imageInfo.add(info);
            }

            Intent intent = new Intent(this.context, ImageSamplePreviewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("IMAGE_INFO", imageInfo);
            // The preview opens on the tapped item.
            bundle.putInt("CURRENT_ITEM", position);
            intent.putExtras(bundle);

            this.context.startActivity(intent);
            ((Activity) this.context).overridePendingTransition(0, 0);

        } else if (topicType == 2) {
            onAddClick();
        }
    }

    /**
     * The dialog is created once with setAudio as its callback. Each later show first pushes the
     * current recording back into it.
     */
    private void showAudioRecorder() {
        if (audioRecorderDialog == null) {
            audioRecorderDialog = AudioRecorderDialog.newInstance(audio);
            audioRecorderDialog.setOnAudioChangedListener(this::setAudio);
        } else {
            audioRecorderDialog.setAudio(audio);
        }
        audioRecorderDialog.show(getFragmentManager(), "audio");
    }

    /**
     * The selection is replaced by a single entry built from the recording's path and duration. A
     * zero duration or an empty path leaves the list empty, so hasContent and launchTopic see no
     * media.
     */
    void setAudio(Audio audio) {
        this.audio = audio;
        this.selectedPhotos.clear();
        if (audio.getDuration() == 0 || audio.getPath().length() == 0) {
            iv_add.setImageResource(R.mipmap.btn_addnew_audio_normal_nor);
        } else {
            Photo photoItem = new Photo(audio.getPath(), audio.getDuration());
            selectedPhotos.add(photoItem);
            iv_add.setImageResource(R.mipmap.btn_addnew_audio_select_nor);
        }
    }

    private void launchTopic() {
        String content = et_content.getText().toString().trim();
        // At least one media item is required; text alone does not publish.
        if (selectedPhotos.size() == 0) {
            Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
            return;
        }
        hideSoftInput();
        launchItem = new TopicLaunchItem();
        launchItem.setCid(classId);
        launchItem.setContent(content);
        launchItem.setUrls("");
        String type = "";
        switch (topicType) {
            case 0:
                type = "";
                break;
            case 1:
                type = "";
                // Audio duration comes from the single entry setAudio created.
                launchItem.setDuration(selectedPhotos.get(0).getDuration() + "");
                break;
            case 2:
                type = "";
                // Video duration is the trim end in whole seconds: an end time of 95400 ms gives
                // "95".
                launchItem.setDuration(clipRange.getEndTime() / 1000L + "");
                break;
        }
        launchItem.setType(type);

        // The DataItem is the locally saved task that UploadService is later pointed at by its id.
        DataItem dataItem = new DataItem();
        dataItem.setType(type);
        dataItem.setDuration(launchItem.getDuration());
        dataItem.setContent(content);
        dataItem.setClassId(classId);
        dataItem.setCreateTime(new Date());
        dataItem.setStatus(0);
        dataItem.setCategory("topic");
        // The same millisecond value becomes the task id, each media row's task id and the file
        // name suffix.
        long now = System.currentTimeMillis();
        dataItem.setId(now);

        String ids = "";
        String types = "";
        List<MediaItem> mediaItems = new ArrayList<>();
        String urls = "";
        for (int i = 0; i < selectedPhotos.size(); i++) {
            Photo item = selectedPhotos.get(i);
            MediaItem mediaItem = new MediaItem();
            mediaItem.setCreateTime(new Date());

            File task_data = new File((item.getPath()));
            try {
                // With now = 1234, "clip.mp4" becomes "clip_1234.mp4". A name without a dot makes
                // split[1] throw, and the catch keeps the original name.
                String[] split = task_data.getName().split("\\.");
                mediaItem.setFileName(split[0] + "_" + now + "." + split[1]);
            } catch (Exception e) {
                e.printStackTrace();
                mediaItem.setFileName(task_data.getName());
            }

            switch (topicType) {
                case 2:
                    mediaItem.setFilePath(item.getPath());
                    break;
                default:
                    mediaItem.setFilePath(item.getPath());
                    break;
            }
            mediaItem.setStatus(0);
            mediaItem.setTaskId(dataItem.getId());
            if (clipRange != null) {
                // The cast applies before the division, so a start of 95400 ms becomes 95 s and
                // then "00:01:35".
                mediaItem.setClipStart(formatDuration((int) clipRange.getStartTime() / 1000));
                mediaItem.setClipEnd(formatDuration((int) clipRange.getEndTime() / 1000));
            }
            // Each item starts with remote id "0", media type "0" and empty URLs; the upload fills
            // these in later.
            mediaItem.setMediaType("0");
            mediaItem.setRemoteId("0");
            mediaItem.setUrl("");
            mediaItem.setThumbnailUrl("");
            ids += mediaItem.getRemoteId();
            types += mediaItem.getMediaType();
            // Each URL entry is url|thumbnail, so two items give ids "0,0", types "0,0" and urls
            // "|,|".
            urls += mediaItem.getUrl() + "|" + mediaItem.getThumbnailUrl();
            // A comma goes only between items, never after the last one.
            if (i < selectedPhotos.size() - 1) {
                ids += ",";
                types += ",";
                urls += ",";
            }

            mediaItems.add(mediaItem);
        }
        dataItem.setMediaTypes(types);
        dataItem.setRemoteIds(ids);
        dataItem.setUrls(urls);
        // The task is saved before its media rows, and only then is its id announced on EventBus.
        TaskRepository.saveTask(dataItem);
        TaskRepository.saveMediaItems(mediaItems);
        EventBus.getDefault().post(new TextHolder(String.valueOf(dataItem.getId())));

        // The upload starts 500 ms later on the UI thread, through a runnable posted to the text
        // field.
        et_content.postDelayed(() -> startUploadService(dataItem), 500L);
    }

    void startUploadService(DataItem dataItem) {
        Intent i = new Intent(context, UploadService.class);
        // Any topicType other than 1 or 2 falls to the pictures action.
        switch (topicType) {
            case 1:
                i.setAction("upload_audio_topic");
                break;
            case 2:
                i.setAction("upload_video_topic");
                break;
            default:
                i.setAction("upload_pictures_topic");
                break;
        }
        showUploadProgress(dataItem.getId());
        i.putExtra("upload_temporary_topic_or_task_id", dataItem.getId());
        context.startService(i);
    }

    /**
     * The content is cleared first, so handleBack skips the discard dialog and exits directly.
     */
    private void resetAndExit() {
        clearContent();
        Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
        handleBack();
    }

    /**
     * The dialog is built only on the first call, so it keeps the topic id from that call. The
     * isAdded check stops a second show while it is already on screen.
     */
    private void showUploadProgress(long topicId) {
        if (uploadNoticeDialog == null) {
            uploadNoticeDialog = UploadProgressNoticeDialog.newInstance(topicId);
            uploadNoticeDialog.setExitListener(new UploadProgressNoticeDialog.OnExitListener() {
                @Override
                public void onExit() {
                    // As in resetAndExit, clearing the content first lets handleBack leave without
                    // asking.
                    clearContent();
                    Toast.makeText(context, "\u8fdb\u5165\u540e\u53f0\u4e0a\u4f20", Toast.LENGTH_SHORT).show();
                    handleBack();
                }

                @Override
                public void onDismissed() {
                    resetAndExit();
                }
            });
        }
        if (!uploadNoticeDialog.isAdded()) {
            uploadNoticeDialog.show(getFragmentManager(), "progress");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == android.app.Activity.RESULT_OK) {
            switch (requestCode) {
                // Both picker request codes share one path: the returned list replaces the current
                // selection rather than adding to it.
                case 233:
                case 666:
                    List<Photo> photos = null;
                    if (data != null) {
                        photos = (List<Photo>) data
                                .getSerializableExtra("SELECTED_PHOTOS");
                    }
                    // If no data or no list came back, the selection ends up empty.
                    selectedPhotos.clear();
                    if (photos != null) {
                        selectedPhotos.addAll(photos);
                    }
                    switch (topicType) {
                        case 0:
                            pictureAdapter.notifyDataSetChanged();
                            break;
                        case 2:
                            if (selectedPhotos.size() > 0) {
                                // A direct-use video keeps its whole length, from 0 to the full
                                // duration in milliseconds. Otherwise the trim screen opens, with
                                // the grid hidden and the add button shown until its result
                                // arrives.
                                isVideoDirectUse = data.getBooleanExtra("is_video_direct_use", false);
                                if (isVideoDirectUse) {
                                    clipRange = new TrimResult();
                                    clipRange.setStartTime(0L);
                                    try {
                                        // MediaPlayer is prepared only to read the duration and is
                                        // released at once. If that fails, both the range end and
                                        // the duration become 0.
                                        MediaPlayer player = new MediaPlayer();
                                        player.setDataSource(selectedPhotos.get(0).getPath());
                                        player.prepare();
                                        int duration = player.getDuration();
                                        player.release();
                                        clipRange.setEndTime((long) duration);
                                        selectedPhotos.get(0).setDuration((long) duration);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        clipRange.setEndTime(0L);
                                        selectedPhotos.get(0).setDuration(0L);
                                    }
                                } else {
                                    clipRange = null;
                                    iv_add.setVisibility(View.VISIBLE);
                                    gv_pic.setVisibility(View.GONE);
                                    Intent intent = new Intent(context, VideoDecoderActivity.class);
                                    intent.putExtra("data", selectedPhotos.get(0));
                                    startActivityForResult(intent, editRequestCode);
                                }
                            }
                            pictureAdapter.notifyDataSetChanged();
                            break;
                    }
                    break;
                // The trim screen returns its range as a TrimResult in the "data" extra, and the
                // grid is shown again.
                case editRequestCode:
                    iv_add.setVisibility(View.GONE);
                    gv_pic.setVisibility(View.VISIBLE);
                    clipRange = (TrimResult) data.getSerializableExtra("data");
                    break;
            }
        } else if (requestCode == editRequestCode) {
            // The trim screen was left without a range, so the video is not kept
            selectedPhotos.clear();
        }
    }

    /**
     * Each part is prefixed with "0" and cut to its last two characters: 3725 s gives "01", "02"
     * and "05", so "01:02:05".
     */
    private String formatDuration(int sec) {
        String h = "0" + sec / 3600;
        h = h.substring(h.length() - 2, h.length());
        String m = "0" + sec / 60 % 60;
        m = m.substring(m.length() - 2, m.length());
        String s = "0" + sec % 60;
        s = s.substring(s.length() - 2, s.length());
        return h + ":" + m + ":" + s;
    }

    /**
     * The current selection is passed in so the picker opens with it already checked. Starting
     * with this fragment delivers the result to its onActivityResult. The limits are 20 photos or
     * one video.
     */
    private void openPicker(MediaType type) {
        me.iwf.photopicker.PhotoPicker
                .builder()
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
     * Set from the picker result in video mode; false sends the video to the trim screen.
     */
    private boolean isVideoDirectUse = false;
    /**
     * Only logs: a "task_clip" success reads the file name and logs the time, and every broadcast
     * logs its progress_update extra. Any exception is caught and printed.
     */
    private BroadcastReceiver progressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent != null) {
                    if (intent.getStringExtra("success") != null) {
                        switch (intent.getStringExtra("success")) {
                            case "task_clip":
                                String videoName = intent.getStringExtra("file_name");
                                Log.d("tag", "convert start:" + DateUtils2.formatMillis(System.currentTimeMillis() + "", ""));
                                break;
                        }
                    }
                    Log.d(TAG, intent.getStringExtra("progress_update") + " TopicCreateFragment");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter is released, and the receiver registered in onResume is unregistered and
        // dropped.
        pictureAdapter.unbind();
        LocalBroadcastManager.getInstance(context).unregisterReceiver(progressReceiver);
        progressReceiver = null;
    }

    private void clipVideo(String origin, String start, String end) {
        Log.d(TAG, "clip start! + ffmpegEnabled: " + ffmpegEnabled + " " + origin);
        // The source path and the start and end strings are handed to StoragePaths.clipVideo.
        StoragePaths.clipVideo(context, origin, "", start, end);
    }

    /**
     * Written only by the loadBinary callbacks and by a restore from saved state.
     */
    private boolean ffmpegEnabled = false;
    private static final String KEY_FF_ENABLE = "ff_enable";

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that a recreated fragment can skip loading the binary again.
        outState.putBoolean(KEY_FF_ENABLE, ffmpegEnabled);
    }

    private void initFfmpeg() {
        FFmpeg ffmpeg = FFmpeg.getInstance(context);
        try {
            // loadBinary reports back through callbacks; only onSuccess sets the flag to true.
            ffmpeg.loadBinary(new LoadBinaryResponseHandler() {
                @Override
                public void onStart() {

                }

                @Override
                public void onFailure() {
                    ffmpegEnabled = false;
                }

                @Override
                public void onSuccess() {
                    ffmpegEnabled = true;
                }

                @Override
                public void onFinish() {

                }
            });
        } catch (FFmpegNotSupportedException e) {
            Log.d(TAG, e.getMessage());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The receiver listens for local broadcasts with the "progress_update" action.
        LocalBroadcastManager.getInstance(context).registerReceiver(progressReceiver, new IntentFilter("progress_update"));
    }

    @Override
    public void onPause() {
        super.onPause();

    }
}
