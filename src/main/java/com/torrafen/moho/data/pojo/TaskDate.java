package com.torrafen.moho.data.pojo;

import java.io.Serializable;

/**
 * A day of the task calendar ("yyyy-MM-dd") and its status mark.
 */
public class TaskDate implements Serializable {
    private String date;
    private int status;

    public String getDate() {
        return date;
    }

    public int getStatus() {
        return status;
    }
}
