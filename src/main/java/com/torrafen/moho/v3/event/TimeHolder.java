package com.torrafen.moho.v3.event;

/**
 * EventBus event: the upload with local id time was published (posted by UploadService).
 */
public class TimeHolder {
    public final long time;

    public TimeHolder(long time) {
        this.time = time;
    }
}
