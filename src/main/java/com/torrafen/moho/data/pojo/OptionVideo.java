/*
 * Wraps a DiscoverColumnItem with three UI flags: selected, whether the selection control is
 * shown, and recently added. The three constructors differ only in which values they take. Both
 * the no-arg and the three-argument forms set recentlyAdd to true, and only the four-argument form
 * lets a caller set it to false.
 */
package com.torrafen.moho.data.pojo;

public class OptionVideo {
    private DiscoverColumnItem video;
    private boolean isSel;
    private boolean isShowSel;
    //是否最近添加
    private boolean recentlyAdd;

    /**
     * Leaves video null, so getVideo returns null until setVideo is called.
     */
    public OptionVideo() {
        this.isShowSel = false;
        this.isSel = false;
        this.recentlyAdd = true;
    }

    public OptionVideo(DiscoverColumnItem video, boolean isSel, boolean isShowSel) {
        this.video = video;
        this.isSel = isSel;
        this.isShowSel = isShowSel;
        this.recentlyAdd = true;
    }

    public OptionVideo(DiscoverColumnItem video, boolean isSel, boolean isShowSel,boolean recentlyAdd) {
        this.video = video;
        this.isSel = isSel;
        this.isShowSel = isShowSel;
        this.recentlyAdd = recentlyAdd;
    }

    public DiscoverColumnItem getVideo() {
        return video;
    }

    public void setVideo(DiscoverColumnItem video) {
        this.video = video;
    }

    public boolean isSel() {
        return isSel;
    }

    public void setSel(boolean sel) {
        isSel = sel;
    }

    public boolean isShowSel() {
        return isShowSel;
    }

    public void setShowSel(boolean showSel) {
        isShowSel = showSel;
    }

    public boolean isRecentlyAdd() {
        return recentlyAdd;
    }

    public void setRecentlyAdd(boolean recentlyAdd) {
        this.recentlyAdd = recentlyAdd;
    }
}
