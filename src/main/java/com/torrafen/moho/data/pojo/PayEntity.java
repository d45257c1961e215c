/*
 * Holds the parameters of one pay order as plain strings, set and read only through the accessors.
 * Being Serializable, it can be passed whole between screens.
 */
package com.torrafen.moho.data.pojo;

import java.io.Serializable;

/**
 * A WeChat pay order as the H5 page hands it over (fields of the SDK's PayReq).
 */
public class PayEntity implements Serializable {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    /**
     * The timestamp is kept as text and never parsed, so whatever format arrives is passed on
     * unchanged.
     */
    private String timestamp;
    /**
     * No field has a SerializedName, so Gson reads each from a JSON key spelled exactly as the
     * field name, for example "packageType" and "noncestr".
     */
    private String packageType;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getPackageType() {
        return packageType;
    }

    public void setPackageType(String packageType) {
        this.packageType = packageType;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
