package com.torrafen.moho.data.pojo;

import java.io.Serializable;

/**
 * A member (pupil's parent or teacher) of a class, as Classes/getClassUserAndTeacher lists it.
 */
public class MyClass implements Serializable {
    private String userID;
    private String username;
    private String avatar;
    private String classId;
    private String userType;

    public String getUserID() {
        return userID;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getClassId() {
        return classId;
    }

    public String getUserType() {
        return userType;
    }
}
