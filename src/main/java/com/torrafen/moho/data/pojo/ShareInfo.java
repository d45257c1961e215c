package com.torrafen.moho.data.pojo;

import java.io.Serializable;

/**
 * What to share: title, text, picture and link. Also the result of the share-content endpoints
 * (the class the code also names ShareInfoClass).
 */
public class ShareInfo implements Serializable {
    private String title;
    private String content;
    private String picUrl;
    private String linkUrl;

    public ShareInfo() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
