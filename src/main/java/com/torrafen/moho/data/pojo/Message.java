/*
 * Describes a message parsed by Gson, with string constants for message kinds and attachment
 * kinds. Every field is a String with an @SerializedName key equal to its own name, so renaming a
 * Java field does not change the JSON key it reads.
 */
package com.torrafen.moho.data.pojo;

import com.google.gson.annotations.SerializedName;

public class Message {
    // message type
    public static final String TP_SYSTEM = "system";//系统消息
    public static final String TP_ONE = "one";//单聊
    public static final String TP_CLASS_MEDIA = "classMedia";
    public static final String TP_ADDI_PIC = "picture";
    public static final String TP_CLASS_NOTICE = "classNotice";
    public static final String TP_ADDI_VID = "video";//附件类型
    public static final String TP_ADDI_AUD = "audio";//附件类型
    public static final String TP_CLASS_TASK = "classTask";


    //消息Id
    @SerializedName("umId")
    private String umId;
    // 老师
    @SerializedName("tId")
    private String tId;
    // 班级
    @SerializedName("cId")
    private String cId;
    // message type
    @SerializedName("umType")
    private String umType;
    // 消息的logo
    @SerializedName("umLogo")
    private String umLogo;
    // 消息的标题
    @SerializedName("umTitle")
    private String umTitle;
    // 消息的内容
    @SerializedName("umText")
    private String umText;
    // 消息的链接
    @SerializedName("umLink")
    private String umLink;
    // 消息关联的对象
    @SerializedName("umObj")
    private String umObj;
    //消息的图片url
    @SerializedName("umPicUrl")
    private String umPicUrl;
    // 消息的补充字段
    @SerializedName("umAdditional")
    private String umAdditional;
    //消息的创建时间
    @SerializedName("createTime")
    private String createTime;

    /**
     * Display names for the teacher and class that go with tId and cId.
     */
    @SerializedName("tName")
    private String tName;

    @SerializedName("cName")
    private String cName;

    public String getUmId() {
        return umId;
    }

    public void setUmId(String umId) {
        this.umId = umId;
    }

    /**
     * The accessor names keep the lower-case letter after "get"/"set" (gettId, getcId, gettName,
     * getcName) because they follow the field names as written.
     */
    public String gettId() {
        return tId;
    }

    public void settId(String tId) {
        this.tId = tId;
    }

    public String getcId() {
        return cId;
    }

    public void setcId(String cId) {
        this.cId = cId;
    }

    public String getUmType() {
        return umType;
    }

    public void setUmType(String umType) {
        this.umType = umType;
    }

    public String getUmLogo() {
        return umLogo;
    }

    public void setUmLogo(String umLogo) {
        this.umLogo = umLogo;
    }

    public String getUmTitle() {
        return umTitle;
    }

    public void setUmTitle(String umTitle) {
        this.umTitle = umTitle;
    }

    public String getUmText() {
        return umText;
    }

    public void setUmText(String umText) {
        this.umText = umText;
    }

    public String getUmLink() {
        return umLink;
    }

    public void setUmLink(String umLink) {
        this.umLink = umLink;
    }

    public String getUmObj() {
        return umObj;
    }

    public void setUmObj(String umObj) {
        this.umObj = umObj;
    }

    public String getUmPicUrl() {
        return umPicUrl;
    }

    public void setUmPicUrl(String umPicUrl) {
        this.umPicUrl = umPicUrl;
    }

    public String getUmAdditional() {
        return umAdditional;
    }

    public void setUmAdditional(String umAdditional) {
        this.umAdditional = umAdditional;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String gettName() {
        return tName;
    }

    public void settName(String tName) {
        this.tName = tName;
    }

    public String getcName() {
        return cName;
    }

    public void setcName(String cName) {
        this.cName = cName;
    }
}
