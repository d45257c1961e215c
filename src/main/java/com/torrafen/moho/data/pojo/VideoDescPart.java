package com.torrafen.moho.data.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One programme of the same column ("SameColumn" of a programme), listed as a part of the
 * programme being watched. Keys are the programme keys that DiscoverColumnItem reads; index and
 * isChecked are set by the screen.
 */
public class VideoDescPart implements Serializable {
    @SerializedName("pgId") public int pgId;
    @SerializedName("pgTitle") public String title;
    @SerializedName("pgDescribe") public String subTitle;
    @SerializedName("pgDuration") public int vSize;
    @SerializedName("pgViewNum") public int vViewNum;
    @SerializedName("pgPublishTime") public String vPublishTime;
    @SerializedName("pgType") public String vType;
    @SerializedName("pgUrl") public String vUrl;
    @SerializedName("pgPicUrl") public String vPicUrl;
    @SerializedName("pgcId") public int vcId;
    @SerializedName("pgLikeNum") public int vLikeNum;
    @SerializedName("pgSubscribe") public int vSubscribe;
    @SerializedName("pgShareNum") public int vShareNum;
    @SerializedName("pgOnline") public int vOnline;
    @SerializedName("isLike") public String isLike;
    public int index;
    public boolean isChecked;
}
