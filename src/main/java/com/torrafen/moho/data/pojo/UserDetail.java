package com.torrafen.moho.data.pojo;

import java.io.Serializable;

/**
 * Result of UserEveries/getInfo: the user's display name, the bound baby's name (null or "null"
 * when no baby is bound yet) and the user id used as the push alias.
 */
public class UserDetail implements Serializable {
    private String uId;
    private String username;
    private String babyName;

    public String getuId() {
        return uId;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getBabyName() {
        return babyName;
    }

    public void setBabyName(String babyName) {
        this.babyName = babyName;
    }
}
