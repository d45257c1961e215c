/*
 * Holds one program item from a column, with public fields that Gson fills from pg-prefixed keys,
 * the parent MediaColumn and a list of same-column VideoDescPart entries. To Java-serialize it,
 * MediaColumn, VideoDescPart and the list must also be serializable whenever they are non-null.
 */
package com.torrafen.moho.data.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DiscoverColumnItem implements Serializable {


    /**
     * The JSON duration from pgDuration lands in vSize, so the field name does not show that it is
     * a duration.
     */
    @SerializedName ("pgDuration")public int vSize;
    @SerializedName("pgId")public int vId;
    @SerializedName("pgTitle")public String vTitle;
    @SerializedName("pgViewNum")public int vViewNum;
    @SerializedName("pgDescribe")public String vDescribe;

    @SerializedName("pgPublishTime")public String vPublishTime;
    @SerializedName("pgType")public String vType;

    @SerializedName("pgUrl")public String vUrl;

    @SerializedName("pgPicUrl") public String vPicUrl;
    @SerializedName("pgcId") public int vcId;
    @SerializedName("pgLikeNum")public int vLikeNum;
    @SerializedName("pgSubscribe")public int vSubscribe;
    @SerializedName("pgShareNum")public int vShareNum;

    @SerializedName("pgAppLink")public String pgLink;


    /**
     * isLike is a String while isSubscribe below is an int, so the two flags must be read
     * differently.
     */
    @SerializedName("isLike")public String isLike;


    @SerializedName("isSubscribe")public int isSubscribe;


    @SerializedName("ProgramColumn")public MediaColumn mediaColumn;

    @SerializedName("SameColumn")public List<VideoDescPart> videoDescParts;

    @SerializedName("pgLiving")public int vLiving;

    @SerializedName("pgOnline")public int vOnline;

}
