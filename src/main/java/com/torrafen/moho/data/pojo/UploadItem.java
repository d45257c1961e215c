package com.torrafen.moho.data.pojo;

import com.torrafen.moho.MediaItem;

/**
 * One file being uploaded by UploadService: the media row, the upload grant and, once done, the
 * url of the uploaded file ("" until then).
 */
public class UploadItem {
    private String resultUrl;
    private final QiniuToken token;
    private final MediaItem upload;
    private boolean uploading;

    public UploadItem(String resultUrl, QiniuToken token, MediaItem upload) {
        this.resultUrl = resultUrl == null ? "" : resultUrl;
        this.token = token;
        this.upload = upload;
    }

    public String getResultUrl() {
        return resultUrl;
    }

    public void setResultUrl(String resultUrl) {
        this.resultUrl = resultUrl;
    }

    public QiniuToken getToken() {
        return token;
    }

    public MediaItem getUpload() {
        return upload;
    }

    public boolean isUploading() {
        return uploading;
    }

    public void setUploading(boolean uploading) {
        this.uploading = uploading;
    }
}
