package com.torrafen.moho.data.pojo;

import java.io.Serializable;

/**
 * The signed-in user as the server returns it (quickLogin, autoLogin). The app reads the public
 * fields directly; App keeps the one cached instance and Person is its stored form.
 */
public class User implements Serializable {
    public String token;
    public String pId;
    public String username;
    public String realName;
    public String babyName;
    public String uMobile;
    public String pHeadUrl;
    public long ttl;

    public User() {
    }
}
