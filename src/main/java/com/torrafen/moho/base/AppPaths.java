package com.torrafen.moho.base;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where the app keeps its files. Directory paths end with "/" and exist once this class is
 * loaded. Files go under the app's external files directory (internal files directory when there
 * is no external storage), caches under the app's cache directory.
 */
public class AppPaths {

    /** Recorded audio parts and merged recordings. */
    public static final String AUDIO_DIR;
    /** Scratch files (cropped avatars). */
    public static final String tempDir;
    /** The app's cache; clearing the cache deletes it. */
    public static final String cacheDir;
    /** Web page cache (databases and app cache of the web views), inside cacheDir. */
    public static final String cachePath;

    static {
        Context context = App.getContext();
        File files = null;
        File cache = null;
        if (context != null) {
            files = context.getExternalFilesDir(null);
            if (files == null) {
                files = context.getFilesDir();
            }
            cache = context.getCacheDir();
        }
        if (files == null) {
            files = new File(Environment.getExternalStorageDirectory(), "moho");
        }
        if (cache == null) {
            cache = new File(files, "cache");
        }
        AUDIO_DIR = dir(new File(files, "audio"));
        tempDir = dir(new File(files, "temp"));
        cacheDir = dir(new File(cache, "moho"));
        cachePath = dir(new File(cacheDir, "webview"));
    }

    private static String dir(File dir) {
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }
}
