package com.torrafen.moho.v3.webview.H5PlusPlugin.pojo;

/**
 * The network state as handed to H5 pages (serialized with Gson).
 */
public class NetInfo {
    private String netType;
    private String ip;

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}
