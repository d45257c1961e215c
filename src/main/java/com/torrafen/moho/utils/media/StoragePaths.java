package com.torrafen.moho.utils.media;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.torrafen.moho.base.App;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Where the app keeps the media it prepares for upload (converted videos, compressed pictures,
 * cache), and the FFmpeg jobs that fill those directories. Every job reports on the local
 * broadcast "progress_update" that UploadService listens to: extra "progress_update" carries each
 * FFmpeg progress line, "success" names the finished job ("task_convert", "task_clip") with the
 * output in "file_name", and "progress_failure" carries the FFmpeg message of a failed job.
 */
public class StoragePaths {
    private static final String TAG = "StoragePaths";

    private static final String ACTION_PROGRESS = "progress_update";

    /** File kinds for getOutputPath. */
    private static final int TYPE_PICTURE = 0;
    private static final int TYPE_AUDIO = 1;
    private static final int TYPE_VIDEO = 2;

    private StoragePaths() {
    }

    private static String getRootDir() {
        Context context = App.getContext();
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        return root.getAbsolutePath() + File.separator + "media";
    }

    private static String ensureDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return path;
    }

    /** Videos converted (and clipped) for upload. */
    public static String getConvertedDir() {
        return ensureDir(getRootDir() + File.separator + "converted");
    }

    /** Pictures compressed for upload; a compressed picture keeps its file name. */
    public static String getCompressedDir() {
        return ensureDir(getRootDir() + File.separator + "compressed");
    }

    /** Scratch files; cleared from the settings screen. */
    public static String getCacheDir() {
        return ensureDir(getRootDir() + File.separator + "cache");
    }

    /**
     * A new file path in the converted directory for a file of the given kind (TYPE_PICTURE,
     * TYPE_AUDIO, TYPE_VIDEO), named after the current time.
     */
    public static String getOutputPath(int type) {
        String extension;
        switch (type) {
            case TYPE_PICTURE:
                extension = ".jpg";
                break;
            case TYPE_AUDIO:
                extension = ".mp3";
                break;
            default:
                extension = ".mp4";
                break;
        }
        return getConvertedDir() + File.separator + System.currentTimeMillis() + extension;
    }

    /**
     * Re-encodes the whole video at {@code inputPath} to H.264 with the given CRF quality (e.g.
     * "28") into {@code outputPath}. {@code options} are extra FFmpeg arguments placed before the
     * output, separated by spaces; "" adds none. Reports "task_convert".
     */
    public static void convert(Context context, String inputPath, String options, String crf, String outputPath) {
        List<String> cmd = new ArrayList<>();
        cmd.add("-y");
        cmd.add("-i");
        cmd.add(inputPath);
        addEncoding(cmd, crf);
        addOptions(cmd, options);
        cmd.add(outputPath);
        execute(context, cmd, "task_convert", outputPath);
    }

    /**
     * As convert, for the part of the video that starts at {@code startTime} and runs
     * {@code duration} (FFmpeg time values, "00:00:05" or seconds). Reports "task_convert".
     */
    public static void clipAndConvert(Context context, String inputPath, String options, String crf, String outputPath,
                                      String startTime, String duration) {
        List<String> cmd = new ArrayList<>();
        cmd.add("-y");
        cmd.add("-ss");
        cmd.add(startTime);
        cmd.add("-t");
        cmd.add(duration);
        cmd.add("-i");
        cmd.add(inputPath);
        addEncoding(cmd, crf);
        addOptions(cmd, options);
        cmd.add(outputPath);
        execute(context, cmd, "task_convert", outputPath);
    }

    /**
     * Cuts the part from {@code startTime} to {@code endTime} out of the video without
     * re-encoding, into a new video file. Reports "task_clip".
     */
    public static void clipVideo(Context context, String inputPath, String options, String startTime, String endTime) {
        String outputPath = getOutputPath(TYPE_VIDEO);
        List<String> cmd = new ArrayList<>();
        cmd.add("-y");
        cmd.add("-i");
        cmd.add(inputPath);
        cmd.add("-ss");
        cmd.add(startTime);
        cmd.add("-to");
        cmd.add(endTime);
        cmd.add("-c");
        cmd.add("copy");
        addOptions(cmd, options);
        cmd.add(outputPath);
        execute(context, cmd, "task_clip", outputPath);
    }

    private static void addEncoding(List<String> cmd, String crf) {
        cmd.addAll(Arrays.asList("-vcodec", "libx264", "-preset", "ultrafast", "-crf", crf,
                "-acodec", "aac", "-strict", "-2"));
    }

    private static void addOptions(List<String> cmd, String options) {
        if (!TextUtils.isEmpty(options)) {
            cmd.addAll(Arrays.asList(options.trim().split("\\s+")));
        }
    }

    private static void execute(Context context, List<String> cmd, final String task, final String outputPath) {
        final Context appContext = context.getApplicationContext();
        try {
            FFmpeg.getInstance(appContext).execute(cmd.toArray(new String[cmd.size()]), new ExecuteBinaryResponseHandler() {
                @Override
                public void onProgress(String message) {
                    send(appContext, "progress_update", message);
                }

                @Override
                public void onSuccess(String message) {
                    Intent intent = new Intent(ACTION_PROGRESS);
                    intent.putExtra("success", task);
                    intent.putExtra("file_name", outputPath);
                    LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
                }

                @Override
                public void onFailure(String message) {
                    Log.d(TAG, task + " failed: " + message);
                    send(appContext, "progress_failure", message == null ? task : message);
                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            Log.d(TAG, task + " not started: " + e.getMessage());
            send(appContext, "progress_failure", task);
        }
    }

    private static void send(Context context, String key, String value) {
        Intent intent = new Intent(ACTION_PROGRESS);
        intent.putExtra(key, value);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
