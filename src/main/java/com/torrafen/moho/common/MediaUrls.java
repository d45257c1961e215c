package com.torrafen.moho.common;

import com.torrafen.moho.utils.ViewUtils;

/**
 * Builds the display URLs of uploaded media. Uploaded files are served by the Qiniu storage
 * domain, which makes derived images from query suffixes:
 * - a video's cover is a frame of the video, "url?vframe/jpg/offset/1[/w/width]" (getThumbnailUrl);
 * - a picture is shown scaled to the screen width, "url?imageView2/2/w/screenWidth" (getResizedUrl).
 * A width of 0 or less (a view not measured yet) leaves the width out. Null stays null.
 */
public class MediaUrls {

    public static String getThumbnailUrl(String url, int width) {
        if (url == null) {
            return null;
        }
        return url + "?vframe/jpg/offset/1" + (width > 0 ? "/w/" + width : "");
    }

    public static String getResizedUrl(String url) {
        if (url == null) {
            return null;
        }
        int width = ViewUtils.getScreenWidth();
        return width > 0 ? url + "?imageView2/2/w/" + width : url;
    }
}
