package com.torrafen.moho.common.tools;

import java.io.File;

/**
 * File helpers.
 */
public class FileUtil {

    /** Deletes the file (or directory with its contents) at path, if it exists. */
    public static void deleteFile(String path) {
        if (path == null) {
            return;
        }
        AppExitHelper.deleteDir(new File(path));
    }
}
