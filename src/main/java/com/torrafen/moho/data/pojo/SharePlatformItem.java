/*
 * Describes one fixed share target; every field is final and set once in the constructor, which
 * stores its arguments without checks.
 */
package com.torrafen.moho.data.pojo;

/**
 * One entry of the share dialog: label, icon and target platform.
 */
public class SharePlatformItem {

    /**
     * These are the four targets a share entry can point at.
     */
    public enum Platform {
        WX, WX_MOMENT, QQ, QZONE
    }

    private final String name;
    private final int iconId;
    private final Platform platform;

    public SharePlatformItem(String name, int iconId, Platform platform) {
        this.name = name;
        this.iconId = iconId;
        this.platform = platform;
    }

    public String getName() {
        return name;
    }

    public int getIconId() {
        return iconId;
    }

    public Platform getPlatform() {
        return platform;
    }
}
