/*
 * Holds the no-Wi-Fi playback setting as a string, so that Gson serializes it for the web page.
 */
package com.torrafen.moho.v3.webview.H5PlusPlugin.pojo;

public class UserSetting {
    public UserSetting() {
    }

    public UserSetting(String isNoWifiPlay) {
        this.isNoWifiPlay = isNoWifiPlay;
    }

    private String isNoWifiPlay;

    public String getIsNoWifiPlay() {
        return isNoWifiPlay;
    }

    public void setIsNoWifiPlay(String isNoWifiPlay) {
        this.isNoWifiPlay = isNoWifiPlay;
    }
}
