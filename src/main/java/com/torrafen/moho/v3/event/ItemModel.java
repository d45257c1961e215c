package com.torrafen.moho.v3.event;

/**
 * EventBus event with the progress of UploadService: type is the number of queued uploads,
 * status 0 compressing / 1 uploading / 2 submitting / 3 done / 4 failed, title the progress text
 * and timestamp the local id of the upload (DataItem id).
 */
public class ItemModel {
    private final int type;
    private final int status;
    private final String title;
    private final long timestamp;

    public ItemModel(int type, int status, String title, long timestamp) {
        this.type = type;
        this.status = status;
        this.title = title;
        this.timestamp = timestamp;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
