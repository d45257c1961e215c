package com.torrafen.moho.v3.webview.H5PlusPlugin.pojo;

/**
 * The app's version as handed to H5 pages (serialized with Gson).
 */
public class VersionInfo {
    private String version;
    private String versionCode;

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }
}
