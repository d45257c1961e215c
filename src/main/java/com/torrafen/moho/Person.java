/*
 * Holds the stored session's fields as a plain bean. Each private field has one getter and one
 * setter that read or write it directly, without validation or conversion, so null strings and a
 * zero ttl pass through unchanged.
 */
package com.torrafen.moho;

/**
 * The signed-in session as it is stored on the device (one row, see TaskRepository). A mirror of
 * data.pojo.User with accessors; UserMapper.toSessionInfo/toUser convert between the two.
 */
public class Person {

    private String pId;
    private String token;
    private long ttl;
    private String headUrl;
    private String username;
    private String mobile;
    private String realName;
    private String babyName;

    public Person() {
    }

    /**
     * Under JavaBeans naming, getPId and setPId give the property name "PId", not "pId". This
     * matters to code that maps properties by name.
     */
    public String getPId() {
        return pId;
    }

    public void setPId(String pId) {
        this.pId = pId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getTtl() {
        return ttl;
    }

    /**
     * The ttl is stored exactly as given; no unit or range is checked here.
     */
    public void setTtl(long ttl) {
        this.ttl = ttl;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getBabyName() {
        return babyName;
    }

    public void setBabyName(String babyName) {
        this.babyName = babyName;
    }
}
