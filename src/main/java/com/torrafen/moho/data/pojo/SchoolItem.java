package com.torrafen.moho.data.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A school and the service provider it belongs to. Keys follow the server's school fields
 * (sId, sName) as TaskList's teacher school does.
 */
public class SchoolItem implements Serializable {
    @SerializedName("sId")
    private String schoolId;
    @SerializedName("sName")
    private String schoolName;
    @SerializedName("ServiceProvider")
    private ServiceProvider provider;

    public String getSchoolId() {
        return schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public ServiceProvider getProvider() {
        return provider;
    }
}
