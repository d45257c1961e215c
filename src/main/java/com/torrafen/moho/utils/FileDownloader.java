/*
 * Downloads a URL into a file in the given directory over HttpURLConnection and returns the file's
 * path. It returns null when external storage is not mounted or when any step fails. The
 * connection is opened first; if the target already exists its path is returned without reading
 * the body. Otherwise the body is streamed into a .tmp sibling that is then renamed into place.
 * The finally block closes the stream, the output and the connection whatever the outcome.
 */
package com.torrafen.moho.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader {

    private static final String TAG = "DvFileUtil";

    /**
     *
     * @param urlStr
     * @param path
     * @param fileName
     * @return 下载的File的路径
     */
    public static String downloadFile(String urlStr, String path, String fileName) {
        InputStream inputStream = null;
        FileOutputStream fos = null;
        String returnFilePath = null;
        HttpURLConnection connection = null;
        File file=null;
        File tmpFile=null;
        try {
            if (isExternalStorageMounted()) {
                URL url = new URL(urlStr);
                connection = (HttpURLConnection) url.openConnection();
                // The connection is made even when the file already exists and nothing is read
                // from it.
                connection.connect();
                file = new File(path, fileName);
                returnFilePath = file.getPath();
                if (!file.exists()) {

                    // The data is written to a temporary file that is renamed only when complete,
                    // so a partial download is never returned later by the exists check.
                    tmpFile = new File(path, fileName + ".tmp");
                    // createNewFile returns false when a leftover .tmp is present; the output
                    // stream opened below truncates it anyway.
                    tmpFile.createNewFile();
                    inputStream = connection.getInputStream();
                    fos = new FileOutputStream(tmpFile);
                    int temp;
                    // Copies in 1 KB chunks; read returns -1 only at end of stream, and write uses
                    // the count actually read, so a short final chunk adds no stale bytes.
                    byte[] buffer = new byte[1024];
                    while ((temp = inputStream.read(buffer)) != -1) {
                        fos.write(buffer, 0, temp);//把数据存入文件中
                    }
                    // Closed before the rename so every byte is written out first; closing it
                    // again in finally has no further effect.
                    fos.close();
                    if (!tmpFile.renameTo(file)) {
                        throw new IOException("rename failed: " + tmpFile.getPath());
                    }

                }else {
                    returnFilePath = file.getPath();
                }

            }else {
                //如果SD没有挂载，返回null
                returnFilePath = null;
            }
        } catch (Exception e) {
            Log.e(TAG,e.toString());
            Log.e(TAG,"有文件下载出错了,已删除");
            // Both the target and the temp file are deleted on any failure, and null is returned.
            if (file != null) {
                file.delete();
            }
            if (tmpFile != null) {
                tmpFile.delete();
            }
            returnFilePath = null;

        } finally {
            //关闭资源
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            if (connection != null) {
                try {
                    connection.disconnect();
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
        }
        return returnFilePath;
    }

    /**
     * Any exception from the state query is printed and reported as not mounted.
     */
    public static boolean isExternalStorageMounted() {
        try {
            return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }
}
