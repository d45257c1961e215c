package com.torrafen.moho.v3.webview.event;

import com.torrafen.moho.data.pojo.ShareInfo;

/**
 * EventBus event: the H5 page asked to share shareInfo.
 */
public class H5ShareEvent {
    private ShareInfo shareInfo;

    public H5ShareEvent(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }
}
