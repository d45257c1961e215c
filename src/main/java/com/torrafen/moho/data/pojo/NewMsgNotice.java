/*
 * Holds a new-task notice parsed by Gson. newTaskNum defaults to 0 and isUnfinished to 1, and
 * these initial values stay when a key is absent because the implicit no-arg constructor runs.
 */
package com.torrafen.moho.data.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * 作用：提示班级作业有新任务
 */
public class NewMsgNotice {
    @SerializedName("newTaskNum")
    private int newTaskNum = 0;//作业数

    @SerializedName("isUnfinished")
    private int isUnfinished = 1;

    public int getNewTaskNum() {
        return newTaskNum;
    }

    public void setNewTaskNum(int newTaskNum) {
        this.newTaskNum = newTaskNum;
    }

    public int getIsUnfinished() {
        return isUnfinished;
    }

    public void setIsUnfinished(int isUnfinished) {
        this.isUnfinished = isUnfinished;
    }

}
