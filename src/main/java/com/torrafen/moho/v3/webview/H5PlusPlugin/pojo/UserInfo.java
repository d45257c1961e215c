package com.torrafen.moho.v3.webview.H5PlusPlugin.pojo;

/**
 * The signed-in user as handed to H5 pages (serialized with Gson; the field names are the JSON
 * keys).
 */
public class UserInfo {
    private String headPic;
    private String mobile;
    private String nickName;
    private String pId;
    private String realName;
    private String accessToken;

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
