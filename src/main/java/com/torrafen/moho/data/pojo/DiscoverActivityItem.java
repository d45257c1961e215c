/*
 * Holds one discover-page activity as Gson parses it: ids, title and description, picture,
 * category and type, sign-up and run times, place, video and external links, prices, contact
 * requirement, headcount limits and the linked ServiceProvider. Every time and price is kept as a
 * string, and nothing here parses or compares them. The int constants give the values of
 * curStatus. That field has no SerializedName and nothing in this class derives it from the time
 * fields, so it holds whatever the JSON key curStatus or setCurStatus supplies.
 */
package com.torrafen.moho.data.pojo;

import com.google.gson.annotations.SerializedName;

public class DiscoverActivityItem {

    /**
     * The values 0, 1 and 2 match the not-started, ongoing and finished states listed on
     * curStatus; compare getCurStatus against these names.
     */
    public static final int haveNotStart = 0, onGoing = 1, finished = 2 ;

    @SerializedName("atId")private String atId; // 活动id
    @SerializedName("spId")private String spId; // 服务提供者id
    @SerializedName("atTitle")private String atTitle;// 标题
    @SerializedName("atDescribe")private String atDescribe;
    @SerializedName("atPicUrl")private String atPicUrl;
    @SerializedName("atCategory")private String atCategory;

    /**
     * Kept separate from atCategory; both are free strings and this class does not check either
     * one.
     */
    @SerializedName("atType") private String atType;

    /**
     * The sign-up window and the activity window are kept as raw server strings, and this class
     * enforces no order between them. atTimeDescribe is a separate display text and is not
     * computed from these four values.
     */
    @SerializedName("atApplyBeginTime")private String atApplyBeginTime;
    @SerializedName("atApplyEndTime")private String atApplyEndTime;
    @SerializedName("atStartTime")private String atStartTime;
    @SerializedName("atFinishTime")private String atFinishTime;
    @SerializedName("atTimeDescribe") private String atTimeDescribe;

    @SerializedName("atSiteDescribe")private String atSiteDescribe;// 线下地点
    @SerializedName("atVideoUrl")private String atVideoUrl;// 视频链接
    @SerializedName("atLink")private String atLink;// 活动外链接

    /**
     * Prices stay strings, so any arithmetic or comparison needs the caller to parse them first.
     */
    @SerializedName("atOriginalPrice")private String atOriginalPrice;
    @SerializedName("atPrice")private String atPrice;

    /**
     * A string, not a boolean, so callers must compare it against the server's own values.
     */
    @SerializedName ("atNeedContact") private String atNeedContact;// 是否需要联系方式

    /**
     * When a key is missing these ints stay at 0, and a caller cannot tell that apart from an
     * explicit zero limit.
     */
    @SerializedName("atTotalNum")private int atTotalNum;// 限制总人数
    @SerializedName("atEachNum")private int atEachNum;// 限制每个家庭人数

    /**
     * Another int count, filled from the key atPreparedNum and 0 when the key is absent.
     */
    @SerializedName("atPreparedNum")private int atPreparedNum;

    /**
     * The capitalised key ServiceProvider maps to a nested object, and the field stays null when
     * the JSON has no such key.
     */
    @SerializedName("ServiceProvider") private ServiceProvider serviceProvider;

    private int curStatus;// 0-未开始，1-进行中，2-已结束

    public String getAtId() {
        return atId;
    }

    public void setAtId(String atId) {
        this.atId = atId;
    }

    public String getSpId() {
        return spId;
    }

    public void setSpId(String spId) {
        this.spId = spId;
    }

    public String getAtTitle() {
        return atTitle;
    }

    public void setAtTitle(String atTitle) {
        this.atTitle = atTitle;
    }

    public String getAtDescribe() {
        return atDescribe;
    }

    public void setAtDescribe(String atDescribe) {
        this.atDescribe = atDescribe;
    }

    public String getAtPicUrl() {
        return atPicUrl;
    }

    public void setAtPicUrl(String atPicUrl) {
        this.atPicUrl = atPicUrl;
    }

    public String getAtCategory() {
        return atCategory;
    }

    public void setAtCategory(String atCategory) {
        this.atCategory = atCategory;
    }

    public String getAtType() {
        return atType;
    }

    public void setAtType(String atType) {
        this.atType = atType;
    }

    public String getAtApplyBeginTime() {
        return atApplyBeginTime;
    }

    public void setAtApplyBeginTime(String atApplyBeginTime) {
        this.atApplyBeginTime = atApplyBeginTime;
    }

    public String getAtApplyEndTime() {
        return atApplyEndTime;
    }

    public void setAtApplyEndTime(String atApplyEndTime) {
        this.atApplyEndTime = atApplyEndTime;
    }

    public String getAtStartTime() {
        return atStartTime;
    }

    public void setAtStartTime(String atStartTime) {
        this.atStartTime = atStartTime;
    }

    public String getAtFinishTime() {
        return atFinishTime;
    }

    public void setAtFinishTime(String atFinishTime) {
        this.atFinishTime = atFinishTime;
    }

    public String getAtTimeDescribe() {
        return atTimeDescribe;
    }

    public void setAtTimeDescribe(String atTimeDescribe) {
        this.atTimeDescribe = atTimeDescribe;
    }

    public String getAtSiteDescribe() {
        return atSiteDescribe;
    }

    public void setAtSiteDescribe(String atSiteDescribe) {
        this.atSiteDescribe = atSiteDescribe;
    }

    public String getAtVideoUrl() {
        return atVideoUrl;
    }

    public void setAtVideoUrl(String atVideoUrl) {
        this.atVideoUrl = atVideoUrl;
    }

    public String getAtLink() {
        return atLink;
    }

    public void setAtLink(String atLink) {
        this.atLink = atLink;
    }

    public String getAtOriginalPrice() {
        return atOriginalPrice;
    }

    public void setAtOriginalPrice(String atOriginalPrice) {
        this.atOriginalPrice = atOriginalPrice;
    }

    public String getAtPrice() {
        return atPrice;
    }

    public void setAtPrice(String atPrice) {
        this.atPrice = atPrice;
    }

    public String getAtNeedContact() {
        return atNeedContact;
    }

    public void setAtNeedContact(String atNeedContact) {
        this.atNeedContact = atNeedContact;
    }

    public int getAtTotalNum() {
        return atTotalNum;
    }

    public void setAtTotalNum(int atTotalNum) {
        this.atTotalNum = atTotalNum;
    }

    public int getAtEachNum() {
        return atEachNum;
    }

    public void setAtEachNum(int atEachNum) {
        this.atEachNum = atEachNum;
    }

    public int getAtPreparedNum() {
        return atPreparedNum;
    }

    public void setAtPreparedNum(int atPreparedNum) {
        this.atPreparedNum = atPreparedNum;
    }

    public ServiceProvider getServiceProvider() {
        return serviceProvider;
    }

    public void setServiceProvider(ServiceProvider serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    public int getCurStatus() {
        return curStatus;
    }

    public void setCurStatus(int curStatus) {
        this.curStatus = curStatus;
    }
}
