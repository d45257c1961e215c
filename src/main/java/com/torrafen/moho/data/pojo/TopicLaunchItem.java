package com.torrafen.moho.data.pojo;

/**
 * The post or answer being composed: class id, text, media urls, media type and duration.
 */
public class TopicLaunchItem {
    private String cid;
    private String content;
    private String urls;
    private String type;
    private String duration;

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUrls(String urls) {
        this.urls = urls;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
