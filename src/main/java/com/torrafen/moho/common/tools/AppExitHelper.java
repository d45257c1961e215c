package com.torrafen.moho.common.tools;

import java.io.File;

/**
 * Leaving the app and removing stored files.
 */
public class AppExitHelper {

    /** Closes every open activity of the app. */
    public static void exit() {
        MHActivityManagerUtil.getInstance().finishAll();
    }

    /** Deletes dir with everything in it (a plain file is deleted too). */
    public static void deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return;
        }
        if (dir.isDirectory()) {
            File[] children = dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteDir(child);
                }
            }
        }
        dir.delete();
    }

    /** Deletes everything inside the directory at path and keeps the directory. */
    public static void clearDir(String path) {
        if (path == null) {
            return;
        }
        File[] children = new File(path).listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
    }
}
