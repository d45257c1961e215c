package com.torrafen.moho;

import java.util.Date;

/**
 * One file of a queued upload (DataItem), stored by TaskRepository. uploadStatus: 0 waiting,
 * 1 uploading, 2 uploaded (url set).
 *
 * Some values are written under two names: setResourceId and setTaskId both set the owning
 * DataItem id, setPath and setFilePath the local file, setClipStart/setStartTime and
 * setClipEnd/setEndTime the clip range ("HH:mm:ss").
 */
public class MediaItem {

    private long id;
    private long resourceId;
    private int status;
    private int uploadStatus;
    private String path;
    private String fileName;
    private String url;
    private String remoteId;
    private String mediaType;
    private String thumbnailUrl;
    private String clipStart;
    private String clipEnd;
    private Date createTime;

    public MediaItem() {
    }

    /** Row id given by TaskRepository when the item is first saved. */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getResourceId() {
        return resourceId;
    }

    public void setResourceId(long resourceId) {
        this.resourceId = resourceId;
    }

    public void setTaskId(long taskId) {
        this.resourceId = taskId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setFilePath(String filePath) {
        this.path = filePath;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRemoteId() {
        return remoteId;
    }

    public void setRemoteId(String remoteId) {
        this.remoteId = remoteId;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getClipStart() {
        return clipStart;
    }

    public void setClipStart(String clipStart) {
        this.clipStart = clipStart;
    }

    public void setStartTime(String startTime) {
        this.clipStart = startTime;
    }

    public void setClipEnd(String clipEnd) {
        this.clipEnd = clipEnd;
    }

    public void setEndTime(String endTime) {
        this.clipEnd = endTime;
    }

    /**
     * Length of the clip as "HH:mm:ss" (end minus start), or "" when no clip range is set, which
     * UploadService treats as "convert the whole file".
     */
    public String getClipDuration() {
        if (clipStart == null || clipEnd == null) {
            return "";
        }
        int seconds = toSeconds(clipEnd) - toSeconds(clipStart);
        if (seconds < 0) {
            seconds = 0;
        }
        return String.format(java.util.Locale.US, "%02d:%02d:%02d",
                seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    private static int toSeconds(String hms) {
        int total = 0;
        for (String part : hms.split(":")) {
            try {
                total = total * 60 + Integer.parseInt(part.trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return total;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
