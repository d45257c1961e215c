package com.torrafen.moho.data.pojo;

import java.io.Serializable;

/**
 * A recorded audio file and its length as AudioRecorderDialog measures it. An empty Audio has
 * path "" and duration 0.
 */
public class Audio implements Serializable {
    private String path = "";
    private int duration;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
