// Stand-in for PhotoPicker (me.iwf.photopicker), customised as the app used it, not served: finds
// the device's images or videos, newest first, from MediaStore and, where MediaStore has none,
// from the public DCIM / Pictures / Movies directories.
package me.iwf.photopicker.utils;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import me.iwf.photopicker.entity.Photo;

public class MediaStoreHelper {

    /** What the picker lists (the customised library's media type). */
    public enum MediaType {
        IMAGE, VIDEO
    }

    private static final String[] IMAGE_EXTENSIONS = {".jpg", ".jpeg", ".png", ".gif", ".webp", ".bmp"};
    private static final String[] VIDEO_EXTENSIONS = {".mp4", ".3gp", ".mkv", ".webm", ".mov", ".avi"};

    private MediaStoreHelper() {
    }

    public static List<Photo> query(Context context, MediaType type) {
        List<Photo> result = queryMediaStore(context, type);
        if (result.isEmpty()) {
            result = scanDirectories(type);
        }
        return result;
    }

    private static List<Photo> queryMediaStore(Context context, MediaType type) {
        List<Photo> result = new ArrayList<>();
        boolean video = type == MediaType.VIDEO;
        Uri uri = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = video
                ? new String[]{MediaStore.MediaColumns.DATA, MediaStore.Video.VideoColumns.DURATION}
                : new String[]{MediaStore.MediaColumns.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, null, null,
                    MediaStore.MediaColumns.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                result.add(new Photo(path, video ? cursor.getLong(1) / 1000 : 0L));
            }
        } catch (RuntimeException e) {
            // no MediaStore access (permission or provider missing): the directories are scanned
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    private static List<Photo> scanDirectories(MediaType type) {
        List<File> files = new ArrayList<>();
        String[] dirs = {Environment.DIRECTORY_DCIM, Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_MOVIES};
        String[] extensions = type == MediaType.VIDEO ? VIDEO_EXTENSIONS : IMAGE_EXTENSIONS;
        for (String dir : dirs) {
            collect(Environment.getExternalStoragePublicDirectory(dir), extensions, files, 0);
        }
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        List<Photo> result = new ArrayList<>();
        for (File f : files) {
            result.add(new Photo(f.getAbsolutePath(), type == MediaType.VIDEO ? videoDuration(f.getAbsolutePath()) : 0L));
        }
        return result;
    }

    private static void collect(File dir, String[] extensions, List<File> out, int depth) {
        File[] children = dir == null || depth > 4 ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File f : children) {
            if (f.isDirectory()) {
                collect(f, extensions, out, depth + 1);
            } else {
                String name = f.getName().toLowerCase(Locale.US);
                for (String ext : extensions) {
                    if (name.endsWith(ext)) {
                        out.add(f);
                        break;
                    }
                }
            }
        }
    }

    /** Duration of a video file in s, 0 when it cannot be read. */
    public static long videoDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0L : Long.parseLong(value) / 1000;
        } catch (RuntimeException e) {
            return 0L;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing to release
            }
        }
    }

    /** File path of a content uri returned by the camera, or null. */
    public static String pathOf(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (RuntimeException e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
