/*
 * A bottom-anchored dialog fragment that records MP3 audio into one or more part files under the
 * app's audio directory, plays back the newest part, and hands the resulting Audio to a listener.
 * A single RecorderState field drives the control button in onClick: READY starts recording (after
 * a runtime permission check on API 23+), RECODING stops it, RECODE_COMPLETE and PLAY_FINISH start
 * playback, and PLAYING stops it. A CountDownTimer posts each second's remaining time as a message
 * to a Handler, which updates the time label and the Audio duration and ends recording or playback
 * at zero. A phone state listener pauses playback on ringing and resumes it on idle. onDismiss
 * releases the timer, recorder and player, unregisters that listener and passes the Audio on.
 */
package com.torrafen.moho.v3.view;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torrafen.moho.R;
import com.torrafen.moho.base.AppPaths;
import com.torrafen.moho.common.tools.FileUtil;
import com.torrafen.moho.common.tools.ToastUtils;
import com.torrafen.moho.data.pojo.Audio;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

/**
 * 录音对话框
 */
public class AudioRecorderDialog extends DialogFragment implements View.OnClickListener {

    // 录音最大时长
    private final int maxRecordSeconds = 10 * 60;
    // 录音默认最大时长
    private int recordDuration = maxRecordSeconds;
    // 可能会多段录制
    private List<String> partPaths = new ArrayList<>();

    /**
     * Created in startPlayback and reset to null by releasePlayer, so a non-null value means a
     * playback session has been set up.
     */
    private MediaPlayer mediaPlayer;
    private Dialog dialog;
    private Context context;
    /**
     * Holds the path and duration in seconds being edited; createNewPart replaces its path and
     * every recording tick replaces its duration.
     */
    private Audio audio;
    /**
     * A new recorder is built for every part by createNewPart and cleared by releaseRecorder.
     */
    private com.czt.mp3recorder.MP3Recorder recorder;
    // 计时器
    private RecordTimer recordTimer;
    /**
     * Registered in bindListeners and unregistered and nulled in onDismiss.
     */
    private PhoneCallListener phoneCallListener;

    /**
     * Bundle key under which newInstance stores the Audio and onCreateDialog reads it back.
     */
    private static final String ARG_AUDIO = "audio_data";

    /**
     * The control button cycles READY, RECODING, RECODE_COMPLETE, then PLAYING and PLAY_FINISH
     * alternately; discarding returns to READY.
     */
    enum RecorderState {
        READY,
        RECODING,
        RECODE_COMPLETE,
        PLAYING,
        PLAY_FINISH
    }

    private RecorderState state = RecorderState.READY;
    /**
     * Built on the first discard request and reused afterwards.
     */
    private ThemeTwoDialog confirmDialog;

    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private final int REQUEST_PERMISSIONS = 88;
    /**
     * Message code shared by sendTick and the handler.
     */
    private final int TICK_WHAT = 0;

    // 音频播放、录制状态发生变化的监听
    private OnAudioChangedListener audioListener;

    /**
     * 音频操作变化 监听
     */
    public interface OnAudioChangedListener {
        /**
         * 回调
         *
         * @param audio
         */
        void onAudioChanged(Audio audio);
    }

    /**
     * The Audio goes into the fragment arguments as a Serializable, so the framework keeps it when
     * it recreates the fragment.
     */
    public static AudioRecorderDialog newInstance(Audio audio) {
        AudioRecorderDialog fragment = new AudioRecorderDialog();
        Bundle args = new Bundle();
        args.putSerializable(ARG_AUDIO, audio);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        context = getContext();
        Bundle arguments = getArguments();
        // Arguments are read only when no Audio has been set yet, so a setAudio call made before
        // the dialog is created takes precedence; a missing argument value yields a new empty
        // Audio.
        if (arguments != null && audio == null) {
            audio = (Audio) arguments.getSerializable(ARG_AUDIO);
            if (audio == null) {
                audio = new Audio();
            }
        }

        dialog = new Dialog(context, R.style.Theme_DataSheet);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_audio_recorder, null);
        ButterKnife.bind(this, view);

        Window window = dialog.getWindow();
        // Removes the window decor padding so the content can span the full screen width.
        window.getDecorView().setPadding(0, 0, 0, 0);

        // Makes a full-width, content-height sheet pinned to the bottom with no dimming behind it.
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.BOTTOM;
        attributes.dimAmount = 0f;

        dialog.onWindowAttributesChanged(attributes);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);

        // The back key is consumed only while recording, so back cannot close the dialog
        // mid-recording; every other key passes through.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean consume = false;
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_BACK:
                        consume = false;
                        if (state == RecorderState.RECODING) {
                            consume = true;
                        }
                        break;
                }
                return consume;
            }
        });

        // loadAudioState uses the bound views, so it must run after ButterKnife.bind.
        loadAudioState();
        onSetupComplete();
        return dialog;
    }

    /**
     * 为录制/播放装载音频
     */
    private void loadAudioState() {
        // An empty path or a zero duration both count as having no recording.
        if (audio.getPath().length() == 0 || audio.getDuration() == 0) {
            resetToReady();
        } else {
            showRecordedState();
        }
        // 更新显示
        updateTimeDisplay(audio.getDuration());
        // Click and call listeners are attached only after the initial state and time label are in
        // place.
        bindListeners();
    }

    /**
     * 控制控件事件监听
     */
    private void bindListeners() {
        iv_recorder_control.setOnClickListener(this);
        iv_retake.setOnClickListener(this);
        iv_complete.setOnClickListener(this);

        // Call-state events arrive through PhoneCallListener until onDismiss unregisters it.
        TelephonyManager telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        phoneCallListener = new PhoneCallListener();
        telephonyManager.listen(phoneCallListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * 设置完毕
     */
    private void onSetupComplete() {
    }

    /**
     * 控件点击监听事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_recorder_control:
                switch (state) {
                    case READY:
                        // 安卓6.0权限动态获取
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // Both storage and microphone permissions must be granted before
                            // recording starts.
                            int writePermission = getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            int readPermission = getActivity().checkSelfPermission(Manifest.permission.RECORD_AUDIO);

                            if (writePermission != PackageManager.PERMISSION_GRANTED
                                    || readPermission != PackageManager.PERMISSION_GRANTED) {
                                boolean b1 = shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                // Both permissions are requested together; the outcome arrives in
                                // onRequestPermissionsResult.
                                String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
                                // 申请权限
                                requestPermissions(permissions, REQUEST_PERMISSIONS);
                            } else {
                                startRecording();
                            }
                        } else {
                            // Below API 23 permissions are granted at install time, so recording
                            // starts at once.
                            startRecording();
                        }
                        break;
                    case RECODING:
                        stopRecording();
                        break;
                    case RECODE_COMPLETE:
                        startPlayback();
                        break;
                    case PLAYING:
                        stopPlayback();
                        break;
                    case PLAY_FINISH:
                        startPlayback();
                        break;
                }
                break;
            case R.id.iv_retake:
                discardRecording();
                break;
            case R.id.iv_complete:
                dismissDialog();
                break;
        }
    }

    /**
     * 申请权限请求返回的回掉
     *
     * @param requestCode  code
     * @param permissions  请求权限名称
     * @param grantResults 请求权限结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first entry of grantResults is checked; an empty or denied result leaves the
        // state at READY with no further action.
        switch (requestCode) {
            case REQUEST_PERMISSIONS:
                if ((grantResults.length != 0) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startRecording();
                }
                break;
        }
    }

    /**
     * 重置状态为准备阶段
     */
    private void resetToReady() {
        // Hides the retake and complete buttons and shows the ready icon.
        state = RecorderState.READY;
        iv_complete.setVisibility(View.GONE);
        iv_retake.setVisibility(View.GONE);
        // 重绘样式
        iv_recorder_control.setImageResource(R.mipmap.ic_audio_recorder_ready);
    }

    /**
     * 开始录音
     */
    private void startRecording() {
        // 创建分段文件
        createNewPart();
        // createNewPart runs first so the recorder exists when start is called; if start throws, a
        // toast asks for the recording permission and the dialog closes.
        try {
            // Touch-outside cancelling is disabled during recording and re-enabled in
            // stopRecording.
            dialog.setCanceledOnTouchOutside(false);
            if (recorder != null) {
                recorder.start();
            }
            state = RecorderState.RECODING;
            iv_recorder_control.setImageResource(R.mipmap.ic_audio_recorder_complete);
            // The timer counts down from recordDuration; the handler turns each remaining value
            // into elapsed seconds.
            startTimer(recordDuration);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShortToast("请开启录音权限！");
            dialog.dismiss();
        }
    }

    /**
     * 停止录音
     */
    private void stopRecording() {
        // releaseRecorder stops and clears the recorder, and the timer is then cancelled so no
        // further recording ticks reach the handler.
        dialog.setCanceledOnTouchOutside(true);
        releaseRecorder();
        cancelTimer();
        if (recorder != null) {
            recorder.stop();
        }
        showRecordedState();
    }

    /**
     * 录制状态结束，控制按钮的变化
     */
    private void showRecordedState() {
        // Shows the retake and complete buttons and switches to the play icon.
        iv_complete.setVisibility(View.VISIBLE);
        iv_retake.setVisibility(View.VISIBLE);
        state = RecorderState.RECODE_COMPLETE;
        iv_recorder_control.setImageResource(R.mipmap.ic_audio_recorder_play);
    }

    /**
     * 重置录音状态
     */
    private void resetRecorder() {
        // Returns the UI to READY after a discard.
        resetToReady();
    }

    /**
     * 创建一个新的分段录制文件
     */
    private void createNewPart() {
        // The name joins the current time in milliseconds with a 1-based part index; with two
        // parts already recorded it ends in "_part_3.mp3".
        String fileName = System.currentTimeMillis() + "_part_" + (partPaths.size() + 1) + ".mp3";
        partPaths.add(fileName);

        if (audio != null) {
            // The Audio path always points at the newest part, so playback plays that part;
            // partPaths keeps every part for merging or deletion.
            audio.setPath(AppPaths.AUDIO_DIR + fileName);
        }

        File file = new File(AppPaths.AUDIO_DIR, fileName);
        recorder = new com.czt.mp3recorder.MP3Recorder(file);
    }

    /**
     * 关闭录制窗口
     */
    private void dismissDialog() {
        // Dismissing triggers onDismiss, which releases resources and notifies the listener.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 关闭界面时回调函数，释放相关资源
     *
     * @param dialog 关闭的上下文
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        // Resources are released before the listener is told, so the listener receives the Audio
        // after recording and playback have stopped.
        super.onDismiss(dialog);
        releaseAll();
        if (phoneCallListener != null) {
            // Uses the context saved in onCreateDialog.
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            telephonyManager.listen(phoneCallListener, PhoneStateListener.LISTEN_NONE);
            phoneCallListener = null;
        }
        if (audioListener != null) {
            audioListener.onAudioChanged(audio);
        }
    }

    /**
     * Copies the file into the caller's stream in 10000-byte chunks; the output stream is left
     * open for the caller, and a read error ends the copy early with only a printed stack trace.
     */
    private void copyToStream(BufferedOutputStream outputStream, File file) {
        int index = 0;
        FileInputStream fileInputStream;
        try {
            fileInputStream = new FileInputStream(file);
            BufferedInputStream inputStream = new BufferedInputStream(fileInputStream, 10000);
            byte[] b = new byte[10000];
            int len = 0;
            while ((len = inputStream.read(b)) != -1) {
                outputStream.write(b, 0, len);
                Log.i("tag", String.valueOf(b[0]));
                index++;
            }
            inputStream.close();
            fileInputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 合并分段的多个音频文件
     *
     * @param tarFile 目标文件
     */
    public void mergeParts(File tarFile) {
        // Concatenates the parts in recording order into tarFile through channel transfers, then
        // deletes the parts; on any exception the open streams are closed, the target is deleted
        // and the parts are kept.
        FileOutputStream outputStream = null;
        FileInputStream fileInputStream = null;
        try {
            outputStream = new FileOutputStream(tarFile);
            FileChannel destChannel = outputStream.getChannel();
            for (String partPath : partPaths) {
                File partFile = new File(AppPaths.AUDIO_DIR, partPath);
                fileInputStream = new FileInputStream(partFile);
                FileChannel sourceChannel = fileInputStream.getChannel();
                sourceChannel.transferTo(0, sourceChannel.size(), destChannel);
                sourceChannel.close();
                // Closing the source channel also closes its stream, so the reference is cleared
                // to keep the catch block from closing it again.
                fileInputStream = null;
            }
            outputStream.close();
            // Cleared after closing so the catch block does not close it a second time.
            outputStream = null;
            destChannel.close();
            for (String partPath : partPaths) {
                FileUtil.deleteFile(AppPaths.AUDIO_DIR + partPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
            closeQuietly(fileInputStream);
            closeQuietly(outputStream);
            tarFile.delete();
        }
    }

    /**
     * Closes the given object if it is not null and ignores any IOException from doing so.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * 开始播放录制的音频
     */
    private void startPlayback() {
        // State and icon switch to PLAYING before the path check; with no path, no player is
        // created.
        state = RecorderState.PLAYING;
        iv_recorder_control.setImageResource(R.mipmap.ic_audio_recorder_complete);
        if (audio.getPath() == null || audio.getPath().length() == 0) {
            return;
        }
        // A new player is prepared asynchronously and started in onPlayerPrepared; if a player
        // already exists, this call stops playback instead.
        if (mediaPlayer == null) {
            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setDataSource(audio.getPath());
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnPreparedListener(this::onPlayerPrepared);
                mediaPlayer.setOnCompletionListener(this::onPlaybackComplete);
                mediaPlayer.setOnErrorListener(this::onPlaybackError);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            stopPlayback();
        }
    }

    /**
     * 音频文件准备播放监听事件
     *
     * @param player
     */
    void onPlayerPrepared(MediaPlayer player) {
        // Starts the field's player, then restarts the timer over the full duration so the handler
        // shows elapsed playback time.
        mediaPlayer.start();
        cancelTimer();
        startTimer(audio.getDuration());
    }

    /**
     * 音频播放完毕回调
     *
     * @param mediaPlayer
     */
    void onPlaybackComplete(MediaPlayer mediaPlayer) {
        // Completion and error both end in stopPlayback; releasePlayer checks for null, so a
        // second call is harmless.
        stopPlayback();
    }

    /**
     * 音频回放出错
     *
     * @param mediaPlayer
     * @param i
     * @param i1
     * @return
     */
    boolean onPlaybackError(MediaPlayer mediaPlayer, int i, int i1) {
        // Returning false lets MediaPlayer go on to call the completion listener as well.
        stopPlayback();
        return false;
    }

    /**
     * 来电话时的暂停播放
     */
    private final class PhoneCallListener extends PhoneStateListener {

        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            // On idle a live player is resumed and the timer restarts with the seconds left; for
            // example, a 30-second recording at position 12500 ms leaves 30 - 12 = 18 seconds.
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    if (mediaPlayer != null) {
                        mediaPlayer.start();
                        cancelTimer();
                        startTimer(audio.getDuration() - mediaPlayer.getCurrentPosition() / 1000);
                    }
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    // Pauses only a player that is actually playing; the timer is cancelled so the
                    // time label freezes until idle.
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        cancelTimer();
                    }
                    break;
            }
        }
    }

    /**
     * 停止播放
     */
    private void stopPlayback() {
        // Releases the player, stops the timer, resets the label to the full duration and shows
        // the play icon.
        releasePlayer();
        cancelTimer();
        updateTimeDisplay(audio.getDuration());
        state = RecorderState.PLAY_FINISH;
        iv_recorder_control.setImageResource(R.mipmap.ic_audio_recorder_play);
    }

    /**
     * 结束计数器
     */
    class RecordTimer extends CountDownTimer {

        /**
         * Both arguments are in milliseconds: total length and tick interval.
         */
        public RecordTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // The final zero tells the handler to end recording or playback.
            sendTick(0);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The long is cast to int before dividing, so whole seconds are truncated; for
            // example, 59800 ms gives 59.
            sendTick((int) millisUntilFinished / 1000);
        }
    }

    /**
     * 更新状态信息
     *
     * @param millis
     */
    private void updateTimeDisplay(int millis) {
        // 分钟：秒
        String minutes = "0" + millis / 60;
        String seconds = "0" + millis % 60;
        // The value is treated as seconds, zero-padded and cut to two digits each: 75 gives "01"
        // and "015", shown as "01:15".
        String time = minutes.substring(minutes.length() - 2, minutes.length())
                + ":" + seconds.substring(seconds.length() - 2,
                seconds.length());
        tv_time.setText(time);
    }

    /**
     * 重置录音控件
     */
    private void releaseAll() {
        // Stops the timer, then the recorder, then the player; each step does nothing when its
        // object is already null.
        cancelTimer();
        releaseRecorder();
        releasePlayer();
    }

    /**
     * 关闭计数器
     */
    private void cancelTimer() {
        // Nulling the field lets a later startTimer begin with a fresh timer.
        if (recordTimer != null) {
            recordTimer.cancel();
            recordTimer = null;
        }
    }

    /**
     * 关闭录音
     */
    private void releaseRecorder() {
        // Stops and drops the current part's recorder.
        if (recorder != null) {
            recorder.stop();
            recorder = null;
        }
    }

    /**
     * 关闭播放
     */
    private void releasePlayer() {
        // Stops and frees the native player before dropping the reference.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Converts seconds to milliseconds with a one-second tick, so a 600-second limit gives 600000
     * ms.
     */
    private void startTimer(int duration) {
        recordTimer = new RecordTimer(duration * 1000, 1000);
        recordTimer.start();
    }

    /**
     * Timer callbacks are routed through this handler so UI updates run on the thread whose Looper
     * created it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TICK_WHAT:
                    int remaining = msg.arg1;

                    switch (state) {
                        case RECODING:
                            // Elapsed time is the recording limit minus the seconds left; with a
                            // limit of 600 and 585 remaining, the Audio duration and label become
                            // 15.
                            int duration = recordDuration - remaining;
                            // 更新多媒体实体的时长
                            audio.setDuration(duration);
                            updateTimeDisplay(duration);
                            break;
                        case PLAYING:
                            // Playback shows elapsed time; for a 30-second recording with 18
                            // remaining, the label shows 00:12.
                            updateTimeDisplay(audio.getDuration() - remaining);
                            break;
                    }

                    // A zero, from onFinish or a tick truncated to 0, ends whichever mode is
                    // active.
                    if (remaining == 0) {
                        switch (state) {
                            case RECODING:
                                stopRecording();
                                break;
                            case PLAYING:
                                stopPlayback();
                                break;
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Sends the remaining seconds in arg1 through the handler.
     */
    private void sendTick(int remaining) {
        Message message = handler.obtainMessage();
        message.what = TICK_WHAT;
        message.arg1 = remaining;
        message.sendToTarget();
    }

    /**
     * 舍弃命令
     */
    private void discardRecording() {
        // On confirmation, every part file is deleted, the list is cleared, a new empty Audio
        // replaces the current one and is sent to the listener, and the UI returns to READY.
        if (confirmDialog == null) {
            confirmDialog = new ThemeTwoDialog(context, "提示", "确定放弃此条录音吗？");
            confirmDialog.setListener(new ThemeTwoDialog.ThemeTwoListener() {
                @Override
                public void onEnsure() {
                    confirmDialog.dismiss();
                    releaseAll();
                    for (String partPath : partPaths) {
                        FileUtil.deleteFile(AppPaths.AUDIO_DIR + partPath);
                    }
                    partPaths.clear();
                    audio = new Audio();
                    updateTimeDisplay(audio.getDuration());
                    if (audioListener != null) {
                        audioListener.onAudioChanged(audio);
                    }
                    resetRecorder();
                }

                @Override
                public void onCancel() {

                }
            });
        }
        confirmDialog.show();
    }

    /**
     * Notified on dismissal and after a confirmed discard.
     */
    public void setOnAudioChangedListener(OnAudioChangedListener listener) {
        audioListener = listener;
    }

    /**
     * In seconds; startRecording reads it for the timer and the handler uses it to compute elapsed
     * time, so it should be set before recording starts.
     */
    public void setRecordDuration(int recordDuration) {
        this.recordDuration = recordDuration;
    }

    /**
     * Takes precedence over the argument if called before the dialog is created.
     */
    public void setAudio(Audio audio) {
        this.audio = audio;
    }

    /**
     * These four fields are filled by ButterKnife.bind in onCreateDialog and are not private, so
     * the binder can assign them.
     */
    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.iv_retake)
    ImageView iv_retake;
    @Bind(R.id.iv_complete)
    ImageView iv_complete;
    @Bind(R.id.iv_recorder_control)
    ImageView iv_recorder_control;
}
