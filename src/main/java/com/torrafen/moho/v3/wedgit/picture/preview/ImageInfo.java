package com.torrafen.moho.v3.wedgit.picture.preview;

import java.io.Serializable;

/**
 * One picture for the preview screens: its thumbnail (shown at once) and big picture urls, and
 * where and how big the tapped thumbnail sat on screen (window pixels, y measured from below the
 * status bar), so the preview can open from that spot. Sent as a list in extra "IMAGE_INFO".
 */
public class ImageInfo implements Serializable {
    public String thumbnailUrl;
    public String bigImageUrl;
    public int imageViewWidth;
    public int imageViewHeight;
    public int imageViewX;
    public int imageViewY;
    /** The media item the picture belongs to. */
    private int id;
    /** 1 if the user marked the picture as a favourite. */
    private int favor;

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getBigImageUrl() {
        return bigImageUrl;
    }

    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setFavor(int favor) {
        this.favor = favor;
    }
}
