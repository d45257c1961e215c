package com.torrafen.moho.service;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.torrafen.moho.utils.media.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Compresses the pictures of an upload before UploadService sends them. Started with action
 * "compress_pic" and the picture paths in extra "pic_paths"; each picture is scaled down to at
 * most MAX_SIDE pixels on its longer side and written as JPEG under the same file name into
 * StoragePaths.getCompressedDir(). When all are done it sends the local broadcast
 * "progress_update" with extra success="task_compress_pic"; if one cannot be written it sends
 * "progress_failure" instead.
 */
public class CompressService extends IntentService {
    private static final String TAG = "CompressService";
    private static final String ACTION_COMPRESS_PIC = "compress_pic";
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    public CompressService() {
        super("CompressService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || !ACTION_COMPRESS_PIC.equals(intent.getAction())) {
            return;
        }
        String[] paths = intent.getStringArrayExtra("pic_paths");
        if (paths == null) {
            paths = new String[0];
        }
        String outDir = StoragePaths.getCompressedDir();
        for (String path : paths) {
            try {
                compress(path, new File(outDir, new File(path).getName()));
            } catch (IOException e) {
                Log.d(TAG, "compress failed: " + path + " " + e.getMessage());
                Intent failure = new Intent("progress_update");
                failure.putExtra("progress_failure", path);
                LocalBroadcastManager.getInstance(this).sendBroadcast(failure);
                return;
            }
        }
        Intent done = new Intent("progress_update");
        done.putExtra("success", "task_compress_pic");
        LocalBroadcastManager.getInstance(this).sendBroadcast(done);
    }

    private void compress(String path, File out) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int longer = Math.max(bounds.outWidth, bounds.outHeight);
        int sample = 1;
        while ((longer + sample - 1) / sample > MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("not a picture");
        }
        FileOutputStream stream = new FileOutputStream(out);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
        } finally {
            stream.close();
            bitmap.recycle();
        }
    }
}
