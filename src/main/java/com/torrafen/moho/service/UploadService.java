/*
 * Queues stored publish jobs (topics, tasks, homework answers and task templates) by id and works
 * through them one at a time. Each job is loaded from TaskRepository, and any media without an
 * uploaded URL is uploaded to Qiniu using tokens from ApiClient; the comma-joined URLs then go to
 * the publish endpoint that matches the job. Pictures pass through CompressService and videos
 * through an FFmpeg conversion first, and their completion comes back as local "progress_update"
 * broadcasts that resume the flow. The head of taskQueue is treated as the running job, and
 * advanceQueue either drops it or moves it to the back before starting the next. Progress for the
 * current job is posted to EventBus as ItemModel events.
 */
package com.torrafen.moho.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.Toast;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.FFmpegLoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.torrafen.moho.DataItem;
import com.torrafen.moho.MediaItem;
import com.torrafen.moho.api.ApiClient;
import com.torrafen.moho.base.App;
import com.torrafen.moho.common.tools.DateUtils2;
import com.torrafen.moho.data.pojo.QiniuToken;
import com.torrafen.moho.data.pojo.ResultData;
import com.torrafen.moho.data.pojo.UploadItem;
import com.torrafen.moho.data.pojo.User;
import com.torrafen.moho.data.repository.TaskRepository;
import com.torrafen.moho.utils.media.StoragePaths;
import com.torrafen.moho.utils.media.UploadCallback;
import com.torrafen.moho.v3.event.ItemModel;
import com.torrafen.moho.v3.event.TaskAnswerSubmittedEvent;
import com.torrafen.moho.v3.event.TimeHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 动态/任务/作业 发布上传服务
 */

public class UploadService extends Service implements UploadCallback {

    /**
     * Intent actions accepted by onStartCommand and stored as TaskEntry types; startTask switches
     * on them to pick the picture, audio or video route, while the publish endpoint is chosen
     * later from the stored job's publish type.
     */
    public static final String AUDIO_TOPIC_TYPE = "upload_audio_topic";
    public static final String VIDEO_TOPIC_TYPE = "upload_video_topic";
    public static final String PICTURES_TASK_TYPE = "upload_pictures_task";
    public static final String AUDIO_TASK_TYPE = "upload_audio_task";
    public static final String VIDEO_TASK_TYPE = "upload_video_task";
    /**
     * Extra carrying a single job id, used when the batch extra is absent and the intent's action
     * names the route.
     */
    public static final String TEMPORARY_ID_EXTRA = "upload_temporary_topic_or_task_id";
    /**
     * Extra carrying a long[] of job ids; each one's route is derived from its stored media type
     * and publish type instead of from the intent action.
     */
    public static final String UPLOAD_LIST_TASK_EXTRA = "upload_list_task";

    private static final String TAG = "UploadService";
    public static final String EMPTY_STRING = "";
    /**
     * Base context set in onCreate; used for local broadcasts, starting CompressService, FFmpeg
     * and toasts.
     */
    private Context context;
    private final String placeholder = EMPTY_STRING;
    //压缩质量
    private final int COMPRESS_SIZE = 28;
    private final String defaultPath = EMPTY_STRING;
    private final String defaultName = EMPTY_STRING;
    private final String defaultDesc = EMPTY_STRING;

    /**
     * Number of picture uploads PictureBatch.uploadAll starts at once; the rest start as earlier
     * ones finish.
     */
    private final int MAX_PICTURE_UPLOADS = 5;

    /**
     * Pending jobs in arrival order; index 0 is the job being processed and stays in the list
     * until advanceQueue removes or rotates it. Created on the first intent that has an action.
     */
    private List<TaskEntry> taskQueue;
    /**
     * Entry of the job being processed; postProgress reports its id and posts nothing while it is
     * null.
     */
    private TaskEntry currentTaskEntry;
    /**
     * Stored record of the running job, reloaded in startTask and updated with URLs and status as
     * the job proceeds.
     */
    private DataItem currentTask;
    /**
     * Rx subscriptions of in-flight requests; releaseSubscriptions disposes and nulls it after
     * each publish result, and getSubscriptions recreates it on demand.
     */
    private CompositeSubscription subscriptions;
    /**
     * Gate for compression and conversion callbacks: startTask sets it false before handing work
     * to CompressService or FFmpeg, and the receiver acts on a finish or failure broadcast only
     * while it is false, setting it back to true, so each such start is resumed at most once.
     */
    private boolean isBusy = true;

    /**
     * All media of the running job; joinItemIds builds the published URL list from these, and the
     * audio and video routes use the first element.
     */
    private List<MediaItem> taskItems;
    /**
     * Media of the running job that still needs uploading; its size sets how many picture tokens
     * are requested and its order pairs items with tokens.
     */
    private List<MediaItem> pendingItems;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Used only as a started service; binding is not offered.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getBaseContext();
        initFfmpeg();

        // Compression and conversion report back through local broadcasts on this action, and
        // progressReceiver resumes the matching step.
        LocalBroadcastManager.getInstance(context)
                .registerReceiver(progressReceiver, new IntentFilter("progress_update"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered with the same context used in onCreate; any subscriptions still held are
        // then disposed.
        LocalBroadcastManager.getInstance(context)
                .unregisterReceiver(progressReceiver);
        progressReceiver = null;
        releaseSubscriptions();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Intents without an action are ignored, and the default return value from super is kept.
        if (intent != null && intent.getAction() != null) {

            //接收任务
            if (taskQueue == null) {
                taskQueue = new ArrayList<>();
            }

            // Batch path: each id not already queued is looked up, given a route from its stored
            // media and publish type, and appended; ids with no stored job are skipped. Example:
            // ids {4, 7} with queue [7], where job 4 is a video topic, appends (4,
            // VIDEO_TOPIC_TYPE) and leaves 7 alone.
            long[] taskIds = intent.getLongArrayExtra(UPLOAD_LIST_TASK_EXTRA);
            if (taskIds != null) {
                int prevCount = taskQueue.size();
                for (int i = 0; i < taskIds.length; i++) {
                    boolean existFlag = false;
                    for (TaskEntry taskEntry : taskQueue) {
                        if (taskEntry.getTaskId() == taskIds[i]) {
                            existFlag = true;
                            break;
                        }
                    }

                    if (!existFlag) {
                        DataItem dataItem = TaskRepository.getTask(taskIds[i]);
                        if (dataItem == null) continue;
                        String action;
                        switch (dataItem.getMediaType()) {
                            case "video":
                                action = dataItem.getPublishType().equals("topic") ? VIDEO_TOPIC_TYPE : VIDEO_TASK_TYPE;
                                break;
                            case "audio":
                                action = dataItem.getPublishType().equals("topic") ? AUDIO_TOPIC_TYPE : AUDIO_TASK_TYPE;
                                break;
                            default:
                                // Media types other than "video" and "audio" take the picture
                                // route.
                                action = dataItem.getPublishType().equals("topic") ? "upload_pictures_topic" : PICTURES_TASK_TYPE;
                                break;
                        }

                        TaskEntry taskEntry = new TaskEntry(dataItem.getId(), action);
                        taskQueue.add(taskEntry);
                    }

                }

                // Work starts only if the queue was empty before this intent, because a non-empty
                // queue already has a running head that will advance to the new entries.
                if (prevCount == 0 && taskQueue.size() > 0) {
                    currentTaskEntry = taskQueue.get(0);
                    startTask(currentTaskEntry.getTaskId(), currentTaskEntry.taskType);
                }

                return super.onStartCommand(intent, flags, startId);
            }

            // Single-job path: the intent's own action becomes the route, and the id defaults to 0
            // when the extra is absent.
            long id = intent.getLongExtra(TEMPORARY_ID_EXTRA, 0);
            String action = intent.getAction();
            TaskEntry taskEntry = new TaskEntry(id, action);

            taskQueue.add(taskEntry);

            //无任务进行则立即执行此任务
            if (taskQueue.size() == 1) {
                // A size of one means this entry is the only job, so nothing else is running.
                currentTaskEntry = taskQueue.get(0);
                startTask(currentTaskEntry.getTaskId(), currentTaskEntry.taskType);
            }

        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void retryUpload() {
        // Called by uploaders on failure; the current job goes to the back so other jobs run
        // before it is tried again.
        advanceQueue(false);
    }

    /**
     * Ends the current job and starts the new head: true drops the head, false moves it to the
     * tail. Example: [A, B, C] with false becomes [B, C, A] and B starts; with true it becomes [B,
     * C]. A single job rotated with false starts again immediately, and an empty queue leaves the
     * service idle.
     */
    private void advanceQueue(boolean finished) {

        if (taskQueue.size() > 0) {
            if (finished) {
                taskQueue.remove(0);
            } else {
                TaskEntry taskEntry = taskQueue.get(0);
                taskQueue.remove(0);
                taskQueue.add(taskEntry);//排到队列最后
            }
        }
        if (taskQueue.size() > 0) {
            currentTaskEntry = taskQueue.get(0);
            startTask(currentTaskEntry.getTaskId(), currentTaskEntry.taskType);
        }
    }

    private void startTask(final long taskId, final String action) {
        // Preparation runs on a new thread; the steps that follow continue on Rx callbacks or
        // broadcasts, which end in advanceQueue or submitByType.
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Missing jobs, jobs already published (status 1) and jobs without media are
                // dropped from the queue without any request.
                currentTask = TaskRepository.getTask(taskId);
                //状态 1 表示已发布成功
                if (currentTask == null || (currentTask != null && currentTask.getStatus() == 1)) {
                    advanceQueue(true);
                    return;
                }

                taskItems = currentTask.getMediaItems();
                if (taskItems == null) {
                    advanceQueue(true);
                    return;
                }

                if (taskItems.size() == 0) {
                    advanceQueue(true);
                    return;
                }

                //图片、音视频是否已经上传, 上传成功后会有URL
                pendingItems = new ArrayList<>();
                // An item counts as pending when its upload status is 0 or its URL is empty, so
                // items uploaded in an earlier attempt are reused. If nothing is pending, the
                // stored URLs are published directly.
                for (MediaItem mediaItem : taskItems) {
                    if (mediaItem.getUploadStatus() == 0 || mediaItem.getUrl() == null || mediaItem.getUrl().length() == 0) {
                        pendingItems.add(mediaItem);
                    }
                }

                if (pendingItems.size() == 0) {
                    String urls = joinItemIds();
                    submitByType(urls);
                    return;
                }

                // Pictures are compressed first and the receiver continues with
                // requestUploadTokens; audio asks for a token straight away; video is converted
                // first unless a converted copy already exists.
                switch (action) {
                    case "upload_pictures_topic":
                    case PICTURES_TASK_TYPE:
                        String[] paths = new String[pendingItems.size()];
                        for (int i = 0; i < pendingItems.size(); i++) {
                            paths[i] = pendingItems.get(i).getPath();
                        }

                        // Cleared before compression so that the completion broadcast is accepted
                        // once.
                        isBusy = false;
                        compressPictures(paths);
                        break;
                    case AUDIO_TOPIC_TYPE:
                    case AUDIO_TASK_TYPE:
                        // Audio jobs upload only their first media item.
                        requestAudioUploadToken(taskItems.get(0));
                        break;
                    case VIDEO_TOPIC_TYPE:
                    case VIDEO_TASK_TYPE:
                        isBusy = false;
                        if (taskItems.size() > 0) {
                            MediaItem item = taskItems.get(0);

                            // The converted file keeps the source file name inside the converted
                            // directory, so an existing file of that name is taken as an earlier
                            // conversion and uploaded without converting again.
                            File inputFile = new File(taskItems.get(0).getPath());
                            String outputName = inputFile.getName() + "";
                            String outputPath = StoragePaths.getConvertedDir() + File.separator + outputName;

                            //已经转换过
                            if (new File(outputPath).exists()) {
                                Log.d(TAG, "File exist!");
                                item.setPath(outputPath);
                                requestVideoUploadToken(item);
                                return;
                            }

                            String start = DateUtils2.formatMillis(System.currentTimeMillis() + "", "");
                            Log.d(TAG, "clip start:" + start);
                            // A "task_convert" broadcast later points the item at the output file
                            // and requests the video token.
                            convertMedia(taskItems.get(0).getPath(), item.getClipStart(), item.getClipDuration());
                        }
                        break;
                }

            }
        }.start();
    }

    private void requestUploadTokens() {
        // State 1 (upload) is reported before the request, which asks for one token per pending
        // picture.
        postProgress(1, "");
        Subscription subscription = ApiClient.getService().getPhotosToken(
                ((User) App.getInstance().getUserCache().get()).token, pendingItems.size())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onQiniuTokens, this::onQiniuTokensError);

        getSubscriptions().add(subscription);
    }

    /**
     * 获取七牛云存储令牌
     */
    private void onQiniuTokens(ResultData t) {
        // Tokens are paired with pendingItems by index; if the server returns fewer tokens than
        // items, the extra items are left out of this batch. A code other than 1 rotates the job
        // to the back of the queue.
        if (t.code == 1) {

            List<QiniuToken> qiniuTokens = (List<QiniuToken>) t.data;
            List<UploadItem> uploadItems = new ArrayList<>();
            for (int i = 0; i < pendingItems.size(); i++) {
                if (qiniuTokens.size() > i) {
                    Log.d(TAG, qiniuTokens.get(i).getToken());
                    uploadItems.add(new UploadItem(null, qiniuTokens.get(i), pendingItems.get(i)));
                }
            }

            new PictureBatch(uploadItems).uploadAll();

        } else {
            advanceQueue(false);
        }
    }

    /**
     * A failed token request rotates the job so it is tried again later.
     */
    final void onQiniuTokensError(Throwable e) {
        advanceQueue(false);
    }

    /**
     * Joins the URLs of every media item in the job, not just the newly uploaded ones, with commas
     * and no trailing separator. Example: "u1", "u2", "u3" give "u1,u2,u3", and a single item
     * gives its URL alone.
     */
    private String joinItemIds() {
        String mediaUrls = EMPTY_STRING;
        for (int i = 0; i < taskItems.size(); i++) {
            mediaUrls += taskItems.get(i).getUrl() + "";
            if (i != taskItems.size() - 1) {
                mediaUrls += ",";
            }
        }
        return mediaUrls;
    }

    private void requestAudioUploadToken(final MediaItem item) {
        //获取语音上传令牌
        postProgress(1, "");
        // The subscriber captures the item so the result handler can build its upload.
        Subscription subscription = ApiClient.getService().getAudioToken(
                ((User) App.getInstance().getUserCache().get()).token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> onAudioUploadToken(item, t), this::onAudioUploadTokenError);
        getSubscriptions().add(subscription);
    }

    /**
     * On code 1 the single returned token starts the upload at once; any other code rotates the
     * job.
     */
    private void onAudioUploadToken(MediaItem item, ResultData t) {
        if (t.code == 1) {
            QiniuToken qiniuToken = (QiniuToken) t.data;
            UploadItem uploadItem = new UploadItem(null, qiniuToken, item);
            // The constructor starts the upload, so no reference needs to be kept.
            new AudioVideoUploadOption(uploadItem);
        } else {
            advanceQueue(false);
        }
    }

    private void onAudioUploadTokenError(Throwable e) {

        advanceQueue(false);
    }

    private void requestVideoUploadToken(final MediaItem item) {
        //获取视频上传令牌
        postProgress(1, "");
        // Same flow as the audio token, using the item whose path now points at the converted
        // file.
        Subscription subscription = ApiClient.getService().getVideoToken(
                ((User) App.getInstance().getUserCache().get()).token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> onVideoUploadToken(item, t), this::onVideoUploadTokenError);
        getSubscriptions().add(subscription);
    }

    /**
     * Handled the same way as the audio token result.
     */
    final void onVideoUploadToken(MediaItem item, ResultData t) {
        if (t.code == 1) {
            QiniuToken qiniuToken = (QiniuToken) t.data;
            UploadItem uploadItem = new UploadItem(null, qiniuToken, item);
            new AudioVideoUploadOption(uploadItem);
        } else {
            advanceQueue(false);
        }
    }

    final void onVideoUploadTokenError(Throwable e) {
        advanceQueue(false);
    }

    /**
     * The URL list is saved with the job before publishing, so a later run with nothing pending
     * can publish it again without uploading. The endpoint follows the job's publish type.
     */
    private void submitByType(String mediaUrls) {
        currentTask.setMediaUrls(mediaUrls);
        TaskRepository.saveTask(currentTask);
        switch (currentTask.getPublishType()) {
            case "task":
                publishTask(mediaUrls);
                break;
            case "topic":
                publishTopic(mediaUrls);
                break;
            //家庭作业
            case "task_answer":
                publishAnswer(mediaUrls);
                break;
            //家庭作业模板
            case "task_tpl":
                // A parent id that is non-empty and not the text "null" means an existing template
                // is edited instead of a new one being created.
                if (currentTask.getParentId() != null && !currentTask.getParentId().equals("null") && currentTask.getParentId().length() != 0) {
                    publishTaskTemplateWithParent(mediaUrls);
                    break;
                }
                publishTaskTemplate(mediaUrls);
                break;
        }
    }

    private void publishTopic(String mediaUrls) {
        // State 2 marks the submit step.
        postProgress(2, "");
        Subscription subscription = ApiClient.getService().addClassMedia(
                ((User) App.getInstance().getUserCache().get()).token,
                currentTask.getGroupId(),
                currentTask.getContent(),
                currentTask.getMediaType(),
                currentTask.getDuration(),
                mediaUrls)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTopicPublished, this::onTopicPublishError);

        getSubscriptions().add(subscription);

    }


    /**
     * On success the job is marked published (status 1) and saved so startTask skips it from then
     * on, a TimeHolder with the job id is posted, and the job leaves the queue. A non-success code
     * rotates it for a later retry.
     */
    private void onTopicPublished(ResultData t) {
        if (t.code == 1) {
            Log.d(TAG, "publish topic done!!!!");
            currentTask.setStatus(1);
            TaskRepository.saveTask(currentTask);

            EventBus.getDefault().post(new TimeHolder(currentTask.getId()));

            postProgress(3, "动态发布成功！");

            advanceQueue(true);
        } else {
            advanceQueue(false);
        }
        // Each publish result disposes the tracked subscriptions; the next request creates a fresh
        // container through getSubscriptions.
        releaseSubscriptions();
    }

    private void onTopicPublishError(Throwable e) {
        advanceQueue(false);
        releaseSubscriptions();
    }

    /**
     * Teacher tasks send group, media type, title, content, the URL list and duration.
     */
    private void publishTask(String mediaUrls) {

        postProgress(2, "");
        Subscription subscription = ApiClient.getService().addTeacherTask(
                ((User) App.getInstance().getUserCache().get()).token,
                "",
                currentTask.getGroupId(),
                currentTask.getMediaType(),
                currentTask.getTitle(),
                currentTask.getContent(),
                mediaUrls,
                currentTask.getDuration())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTaskPublished, this::onTaskPublishError);

        getSubscriptions().add(subscription);
    }

    /**
     * Unlike topics, a task whose publish fails is dropped from the queue rather than retried, and
     * the user sees a toast.
     */
    private void onTaskPublished(ResultData t) {
        if (t.code == 1) {
            Log.d(TAG, "publish task done!!!!");
            currentTask.setStatus(1);
            TaskRepository.saveTask(currentTask);

            EventBus.getDefault().post(new TimeHolder(currentTask.getId()));

            postProgress(3, "任务发布成功！");
            advanceQueue(true);
        } else {
            advanceQueue(true);
            Toast.makeText(context, "任务发布失败啦", Toast.LENGTH_SHORT).show();
        }
        releaseSubscriptions();
    }

    private void onTaskPublishError(Throwable e) {
        advanceQueue(true);
        releaseSubscriptions();
        Toast.makeText(context, "任务发布失败啦", Toast.LENGTH_SHORT).show();
    }

    /**
     * Answers are sent to addUserTask under the job's parent id.
     */
    private void publishAnswer(String mediaUrls) {
        postProgress(2, "");
        Subscription subscription = ApiClient.getService().addUserTask(
                ((User) App.getInstance().getUserCache().get()).token,
                currentTask.getParentId(),
                currentTask.getContent(),
                mediaUrls,
                currentTask.getDuration())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onHomeworkSubmitted, this::onHomeworkSubmitError);

        getSubscriptions().add(subscription);
    }

    /**
     * A request error rotates the homework job for a retry, while a non-success response code
     * drops it; both cases show the same toast.
     */
    private void onHomeworkSubmitError(Throwable e) {
        releaseSubscriptions();
        advanceQueue(false);
        Toast.makeText(context, "作业提交失败啦", Toast.LENGTH_SHORT).show();
    }

    /**
     * Homework success posts a TaskAnswerSubmittedEvent instead of a TimeHolder.
     */
    private void onHomeworkSubmitted(ResultData t) {
        if (t.code == 1) {
            Log.d(TAG, "commit task done!!!!");
            currentTask.setStatus(1);
            TaskRepository.saveTask(currentTask);

            EventBus.getDefault().post(new TaskAnswerSubmittedEvent());

            postProgress(3, "作业提交成功！");
            advanceQueue(true);
        } else {
            advanceQueue(true);
            Toast.makeText(context, "作业提交失败啦", Toast.LENGTH_SHORT).show();
        }
        releaseSubscriptions();
    }

    private void publishTaskTemplate(String mediaUrls) {
        // Creates a new template; subject, grade and tags are sent only on this path and the edit
        // path.
        Subscription subscription = ApiClient.getService().addTaskTemplate(
                ((User) App.getInstance().getUserCache().get()).token,
                currentTask.getTitle(),
                currentTask.getContent(),
                currentTask.getMediaType(),
                currentTask.getDuration(),
                mediaUrls,
                currentTask.getSubject(),
                currentTask.getGrade(),
                currentTask.getTags())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTaskTemplatePublished, this::onTaskTemplateError);

        getSubscriptions().add(subscription);
    }

    /**
     * Success and failure both drop the job from the queue; only success marks it published.
     */
    private void onTaskTemplatePublished(ResultData t) {
        if (t.code == 1) {
            Log.d(TAG, "publish task tpl done!!!!");
            currentTask.setStatus(1);
            TaskRepository.saveTask(currentTask);

            postProgress(3, "");
            advanceQueue(true);
        } else {
            Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
            advanceQueue(true);
        }
        releaseSubscriptions();
    }

    private void onTaskTemplateError(Throwable e) {
        Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
        advanceQueue(true);
        releaseSubscriptions();
    }

    /**
     * Same fields as publishTaskTemplate plus the parent id, sent to the edit endpoint.
     */
    private void publishTaskTemplateWithParent(String mediaUrls) {
        Subscription subscription = ApiClient.getService().editTaskTemplate(
                ((User) App.getInstance().getUserCache().get()).token,
                currentTask.getParentId(),
                currentTask.getTitle(),
                currentTask.getContent(),
                currentTask.getMediaType(),
                currentTask.getDuration(),
                mediaUrls,
                currentTask.getSubject(),
                currentTask.getGrade(),
                currentTask.getTags())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTaskTemplateWithParentPublished, this::onTaskTemplateWithParentError);

        getSubscriptions().add(subscription);
    }

    private void onTaskTemplateWithParentPublished(ResultData t) {
        if (t.code == 1) {
            Log.d(TAG, "publish task tpl done!!!!");
            currentTask.setStatus(1);
            TaskRepository.saveTask(currentTask);

            postProgress(3, "");
            advanceQueue(true);
        } else {
            advanceQueue(true);
        }
        releaseSubscriptions();
    }

    private void onTaskTemplateWithParentError(Throwable e) {
        advanceQueue(true);
        releaseSubscriptions();
    }

    /**
     * Created lazily so requests can be added after releaseSubscriptions has nulled the field.
     */
    public CompositeSubscription getSubscriptions() {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        return subscriptions;
    }

    /**
     * Clears and unsubscribes, then drops the reference, so getSubscriptions never hands out a
     * disposed container.
     */
    private void releaseSubscriptions() {
        if (subscriptions != null) {
            subscriptions.clear();
            subscriptions.unsubscribe();
            subscriptions = null;
        }
    }

    /**
     * Hands the picture paths to CompressService; PictureUploadOption later reads each picture
     * from the compressed directory under its original file name, and completion arrives as a
     * "task_compress_pic" broadcast.
     */
    public void compressPictures(String[] paths) {
        postProgress(0, "");
        Intent intent = new Intent(context, CompressService.class);
        intent.setAction("compress_pic");
        intent.putExtra("pic_paths", paths);
        context.startService(intent);
    }

    /**
     * COMPRESS_SIZE goes to the StoragePaths call as a string argument; the branch chooses a plain
     * conversion or a clip to startTime and duration.
     */
    private void convertMedia(String inPath, String startTime, String duration) {
        postProgress(0, "");

        String cmd = String.valueOf(COMPRESS_SIZE);
        String outPath = StoragePaths.getOutputPath(2);
        Log.d(TAG, "convert start! ");
        if (duration.startsWith(placeholder) || duration.equals(placeholder)) {
            StoragePaths.convert(context, inPath, placeholder, cmd, outPath);
        } else {
            StoragePaths.clipAndConvert(context, inPath, placeholder, cmd, outPath, startTime, duration);
        }
    }

    /**
     * Loads the FFmpeg binary when the service is created. Every load callback does nothing, and
     * an unsupported device is only logged.
     */
    private void initFfmpeg() {
        FFmpeg ffmpeg = FFmpeg.getInstance(context);
        try {
            ffmpeg.loadBinary(new FFmpegLoadBinaryResponseHandler() {

                @Override
                public void onFailure() {
                }

                @Override
                public void onSuccess() {

                }

                @Override
                public void onStart() {

                }

                @Override
                public void onFinish() {
                }
            });
        } catch (FFmpegNotSupportedException e) {
            Log.d(TAG, e.getMessage());
        }
    }

    /**
     * One receiver reads three extras from the same broadcast: "success" names a finished step,
     * "progress_update" carries FFmpeg log text for a percentage, and "progress_failure" fails the
     * current job. Any exception is caught and printed so a malformed broadcast is only logged.
     */
    private BroadcastReceiver progressReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            try {
                if (intent != null) {
                    String compressFinish = intent.getStringExtra("success");
                    if (compressFinish != null) {
                        switch (compressFinish) {
                            case "task_convert":
                                Log.d(TAG, "convert finish:" + DateUtils2.formatMillis(System.currentTimeMillis() + "", ""));
                                // Only the first finish broadcast after startTask cleared isBusy
                                // continues the job, and the item's path switches to the converted
                                // output before the token request.
                                if (!isBusy) {
                                    isBusy = true;
                                    String path = intent.getStringExtra("file_name");
                                    if (taskItems.size() > 0) {
                                        MediaItem mediaItem = taskItems.get(0);
                                        mediaItem.setPath(path);
                                        requestVideoUploadToken(mediaItem);
                                    }
                                }
                                break;
                            case "task_clip":
                                break;
                            case "task_compress_pic":
                                Log.d(TAG, "compress pics finish:" + DateUtils2.formatMillis(System.currentTimeMillis() + "", ""));
                                if (!isBusy) {
                                    isBusy = true;
                                    requestUploadTokens();
                                }
                                break;
                        }
                    }

                    String progress = intent.getStringExtra("progress_update");
                    if (progress != null) {
                        Log.d(TAG, progress + " UploadService");

                        // The timestamp between "time=" and " bitrate" is read by position as
                        // minutes, seconds and hundredths. Example: "time=00:01:30.50 bitrate=..."
                        // gives 60 + 30 + 0.50 = 90.5, and with a job duration of "181" that posts
                        // "50%". A non-numeric field or duration is caught here, and a short
                        // timestamp falls to the outer catch.
                        String[] cmd = progress.split("time=");
                        if (cmd.length > 1) {
                            cmd = cmd[1].split(" bitrate");
                            if (cmd.length > 1) {
                                String min = cmd[0].substring(3, 5);
                                String sec = cmd[0].substring(6, 8);
                                String mills = cmd[0].substring(9, 11);
                                try {
                                    int minInt = Integer.parseInt(min);
                                    int secInt = Integer.parseInt(sec);
                                    int millsInt = Integer.parseInt(mills);
                                    double time = minInt * 60 + secInt + millsInt * 0.01;
                                    double percent = time * 100 / Integer.parseInt(currentTask.getDuration());
                                    postProgress(0, "" + (int) percent + "%");
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    }

                    // A failure report is acted on only while a step is awaited, so repeated
                    // failure broadcasts fail the job once.
                    if (intent.getStringExtra("progress_failure") != null) {
                        if (!isBusy) {
                            isBusy = true;
                            failCurrentTask();
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 当前任务存为失败(首页再次启动时重传), 队列继续, 并通知失败
     */
    private void failCurrentTask() {
        // Marks the job failed in the repository and drops it from the queue before posting state
        // 4. The event therefore reports whichever entry is current after advanceQueue: the next
        // job when one is queued, otherwise the failed one with a size of 0.
        TaskRepository.markFailed(currentTask);
        advanceQueue(true);
        postProgress(4, "");
    }

    /**
     * progressState: 0 压缩, 1 上传, 2 提交, 3 完成, 4 失败
     */
    private void postProgress(int progressState, String msg) {
        // Each event carries the queue length, the state code, a message (a count, a percentage or
        // a notice) and the current job id.
        if (taskQueue == null || currentTaskEntry == null) {
            return;
        }
        EventBus.getDefault().post(new ItemModel(taskQueue.size(), progressState, msg, currentTaskEntry.getTaskId()));
    }

    /**
     * Pairs a job id with its route action; the batch duplicate check compares ids only.
     */
    class TaskEntry {
        private String taskType;
        private long taskId;

        public TaskEntry(long taskId, String taskType) {
            this.taskId = taskId;
            this.taskType = taskType;
        }

        public long getTaskId() {
            return taskId;
        }
    }

    /**
     * 上传一组图片集合
     */
    class PictureBatch {
        /**
         * Items paired with tokens; uploads begin in list order, and each completion starts the
         * next idle item.
         */
        private List<UploadItem> items;
        /**
         * Pictures uploaded so far, capped at the item count and shown as "done/total".
         */
        private int uploadedCount = 0;
        //一张失败即整组失败, 只处理一次
        private boolean failed;

        public PictureBatch(List<UploadItem> itemList) {
            uploadedCount = 0;
            items = itemList;
            if (items == null) {
                items = new ArrayList<>();
            }
        }

        /**
         * Each instance uploads one picture as soon as it is constructed.
         */
        class PictureUploadOption {
            private UploadItem item;

            public PictureUploadOption(UploadItem item) {
                Log.d(TAG, "UploadPicturesOption " + item.getUpload().getPath());
                this.item = item;
                prepareUpload();
            }

            private void prepareUpload() {
                // Uploads the compressed copy that has the original file name, stored under the
                // token's name as key; any exception is printed and no upload starts.
                File file = new File(item.getUpload().getPath());
                QiniuToken token = item.getToken();
                String fileName = file.getName();
                try {
                    File inputFile = new File(StoragePaths.getCompressedDir() + File.separator + fileName);
                    uploadFile(inputFile, token.getName(), token.getToken(), token.getDomain());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private void uploadFile(File file, String fileName, String token, String bucketDomain) {
                // Marked as uploading before the request so completion handlers don't start this
                // item a second time.
                item.setUploading(true);
                item.getUpload().setUploadStatus(1);
                UploadManager uploadManager = new UploadManager(ApiClient.qiniuConfiguration());
                uploadManager.put(file, fileName, token,
                        (key, info, res) -> onUploadComplete(bucketDomain, key, info, res), null);
            }

            /**
             * 该阶段根据上传结果处理完一张图片的结果
             */
            private void onUploadComplete(String bucketDomain, String key, ResponseInfo info, JSONObject res) {
                // Runs from Qiniu's completion handler; on success the URL is the token's domain
                // followed by the stored key, saved with status 2.
                Log.i(TAG, "key: " + key + ",info: " + info + ",res: " + res);
                try {
                    if (info.isOK()) {
                        String url = bucketDomain + res.optString("key");
                        Log.d(TAG, url);
                        item.setResultUrl(url);
                        item.getUpload().setUrl(url);
                        item.getUpload().setUploadStatus(2);
                        TaskRepository.saveMediaItem(item.getUpload());
                        if (uploadedCount < items.size()) {
                            uploadedCount++;
                        }
                        // Example: in a batch of 7, the third success posts "3/7".
                        postProgress(1, uploadedCount + "/" + items.size() + "");

                        //继续上传下一个
                        boolean allDone = true;
                        // Scans in order: the first item not yet uploading is started and this
                        // handler ends there. Once all are started, the job is submitted only when
                        // every item has a result URL. With 7 items and 5 started, the next two
                        // successes start items 6 and 7, and the handler that finds all URLs
                        // present submits.
                        for (UploadItem uploadItem : items) {
                            if (!uploadItem.isUploading()) {
                                new PictureUploadOption(uploadItem);
                                return;
                            } else {
                                if (uploadItem.getResultUrl().length() == 0) {
                                    allDone = false;
                                }
                            }
                        }
                        if (allDone) {
                            String mediaUrls = joinItemIds();
                            submitByType(mediaUrls);
                        }
                    } else if (!failed) {
                        failed = true;
                        failCurrentTask();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    advanceQueue(false);
                }

            }

        }

        /**
         * Starts up to MAX_PICTURE_UPLOADS uploads: with 8 items, indexes 0 to 4 start and the
         * rest wait for completions. The first message is the total count.
         */
        public void uploadAll() {
            postProgress(1, items.size() + "");
            //先上传前几张，其余的在每张上传完成后继续上传
            for (int i = 0; i < MAX_PICTURE_UPLOADS; i++) {
                if (items.size() > i) {
                    new PictureUploadOption(items.get(i));
                }
            }
        }
    }

    /**
     * 音视频上传
     */
    class AudioVideoUploadOption {
        /**
         * Starts one audio or video upload on construction, reports percentage progress and
         * publishes the single resulting URL.
         */
        private UploadItem item;

        public AudioVideoUploadOption(UploadItem item) {
            Log.d(TAG, "UploadAudVidOption");
            this.item = item;
            QiniuToken token = item.getToken();
            try {
                // Uploads the item's current path, which for video is the converted file.
                File inputFile = new File(item.getUpload().getPath());
                uploadFile(inputFile, token.getName(), token.getToken(), token.getDomain());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void uploadFile(File file, String fileName, String token, String bucketDomain) {
            item.setUploading(true);
            item.getUpload().setUploadStatus(1);
            UploadManager uploadManager = new UploadManager(ApiClient.qiniuConfiguration());
            // Qiniu reports a fraction from 0 to 1, so 0.42 posts "42%".
            UploadOptions options = new UploadOptions(null, null, false,
                    new UpProgressHandler() {
                        public void progress(String key, double percent) {
                            postProgress(1, "" + (int) (100 * percent) + "%");
                        }
                    }, null);
            uploadManager.put(file, fileName, token,
                    (key, info, res) -> onUploadComplete(bucketDomain, key, info, res), options);
        }

        /**
         * On success the URL is saved with the item and published; a failed response marks the job
         * failed.
         */
        private void onUploadComplete(String bucketDomain, String key, ResponseInfo info, JSONObject res) {
            Log.i(TAG, "key: " + key + ",info: " + info + ",res: " + res);
            if (info.isOK()) {
                try {
                    String url = bucketDomain + res.optString("key");
                    item.setResultUrl(url);
                    item.getUpload().setUrl(url);
                    item.getUpload().setUploadStatus(2);
                    TaskRepository.saveMediaItem(item.getUpload());
                    // Only this item's URL is passed rather than joinItemIds.
                    submitByType(url);
                } catch (Exception e) {
                    e.printStackTrace();
                    advanceQueue(false);
                }
            } else {
                failCurrentTask();
            }

        }
    }
}
