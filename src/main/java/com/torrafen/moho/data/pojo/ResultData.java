/*
 * Generic response envelope: a numeric code, a message and a typed payload under "data".
 */
package com.torrafen.moho.data.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResultData<T> implements Serializable{
    public int code;
    public String msg;
    @SerializedName("data")
    public T data;
}
