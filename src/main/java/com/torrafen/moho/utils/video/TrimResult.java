package com.torrafen.moho.utils.video;

import java.io.Serializable;

/**
 * The part of a video chosen for upload: where it starts and how long it runs, both in
 * milliseconds (the end is start plus duration). VideoDecoderActivity returns it in the result
 * extra "data"; the task and topic screens build one for a video used uncut.
 */
public class TrimResult implements Serializable {
    private long startTime;
    private long duration;
    /** Positions of the two range bar thumbs, in bar units. */
    private int startSecond;
    private int endSecond;

    public long getStartTime() {
        return startTime;
    }

    /** Moves the start; the duration is kept. */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return startTime + duration;
    }

    /** Sets the end by changing the duration. */
    public void setEndTime(long endTime) {
        this.duration = endTime - startTime;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setStartSecond(int startSecond) {
        this.startSecond = startSecond;
    }

    public void setEndSecond(int endSecond) {
        this.endSecond = endSecond;
    }
}
