/*
 * Describes one class topic with its code, description, type, like and view counts, class and
 * teacher ids, creation time and a list of media entries, and Gson binds it to JSON through the
 * field names. dataMapper builds one from a HomeListReceive.ListData list item by copying the
 * matching fields across. The nested MediaDetails is a Parcelable record for a single media entry,
 * and its writeToParcel and Parcel constructor must handle the fields in the same order. The list
 * field holds HomeListReceive.ListData.MediaDetails objects, not the nested type declared in this
 * class.
 */
package com.torrafen.moho.data.pojo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ClassTopicDetail implements Serializable {

    @SerializedName("cmId") private int cmId;
    @SerializedName("cmCode") private String cmCode;
    @SerializedName("cmDescribe") private String cmDescribe;
    @SerializedName("cmType") private String cmType;
    @SerializedName("cmLikeNum") private int cmLikeNum;
    @SerializedName("cmViewNum") private int cmViewNum;
    /**
     * The JSON keys cId and tId fill classID and teacherId, so the Java names differ from the wire
     * names.
     */
    @SerializedName("cId") private int classID;
    @SerializedName("tId") private int teacherId;
    @SerializedName("ClassMediaDetails") private ArrayList<HomeListReceive.ListData.MediaDetails> mediaDetailses;

    /**
     * These fields have no SerializedName, so Gson matches them by their Java names as written,
     * including the capitalised UserCommentNum.
     */
    private String createTime;
    private int isLike;
    private int UserCommentNum;
    @SerializedName("tName")
    private String tName;

    public int getUserCommentNum() {
        return UserCommentNum;
    }

    public void setUserCommentNum(int userCommentNum) {
        UserCommentNum = userCommentNum;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getCmId() {
        return cmId;
    }

    public void setCmId(int cmId) {
        this.cmId = cmId;
    }

    public String getCmCode() {
        return cmCode;
    }

    public void setCmCode(String cmCode) {
        this.cmCode = cmCode;
    }

    public String getCmDescribe() {
        return cmDescribe;
    }

    public void setCmDescribe(String cmDescribe) {
        this.cmDescribe = cmDescribe;
    }

    public String getCmType() {
        return cmType;
    }

    public void setCmType(String cmType) {
        this.cmType = cmType;
    }

    public int getCmLikeNum() {
        return cmLikeNum;
    }

    public void setCmLikeNum(int cmLikeNum) {
        this.cmLikeNum = cmLikeNum;
    }

    public int getCmViewNum() {
        return cmViewNum;
    }

    public void setCmViewNum(int cmViewNum) {
        this.cmViewNum = cmViewNum;
    }

    public int getClassID() {
        return classID;
    }

    public void setClassID(int classID) {
        this.classID = classID;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public ArrayList<HomeListReceive.ListData.MediaDetails> getMediaDetailses() {
        return mediaDetailses;
    }

    public void setMediaDetailses(ArrayList<HomeListReceive.ListData.MediaDetails> mediaDetailses) {
        this.mediaDetailses = mediaDetailses;
    }

    public String gettName() {
        return tName;
    }

    public void settName(String tName) {
        this.tName = tName;
    }


    /**
     * Copies eleven values from the list item. isLike and UserCommentNum are not among them, so
     * they stay 0 on the returned object. The teacher name comes from item.getName(). The media
     * list is handed to setMediaDetailses, which stores the reference it is given. A null item
     * throws NullPointerException.
     */
    public static ClassTopicDetail dataMapper(HomeListReceive.ListData item){
        ClassTopicDetail detail = new ClassTopicDetail();
        detail.setCmId(item.getId());
        detail.setClassID(item.getClassID());
        detail.setCmCode(item.getCode());
        detail.setCmDescribe(item.getDescribe());
        detail.setCmLikeNum(item.getCmLikeNum());
        detail.setCmViewNum(item.getCmViewNum());
        detail.setCmType(item.getType());
        detail.setCreateTime(item.getCreateTime());
        detail.setMediaDetailses(item.getMediaDetailses());
        detail.setTeacherId(item.getTeacherId());
        detail.settName(item.getName());
        return detail;
    }

    public static class MediaDetails implements Parcelable{
        @SerializedName("cmdId") private int id;
        @SerializedName("cmCode") private String code;
        @SerializedName("cId") private int classID;
        @SerializedName("cmdUrl") private String url;
        /**
         * These two fields have no SerializedName, so Gson reads the keys cmdDuration and isFavor
         * as written.
         */
        private int cmdDuration;
        private int isFavor;


        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public int getClassID() {
            return classID;
        }

        public void setClassID(int classID) {
            this.classID = classID;
        }

        /**
         * TextUtils.isEmpty treats both null and empty as empty, so for a null or empty url
         * callers get the marker string NULL_IMAGE_PATH instead of a missing URL.
         */
        public String getUrl() {
            return TextUtils.isEmpty(url)? "NULL_IMAGE_PATH" : url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getCmdDuration() {
            return cmdDuration;
        }

        public void setCmdDuration(int cmdDuration) {
            this.cmdDuration = cmdDuration;
        }

        public int getIsFavor() {
            return isFavor;
        }

        public void setIsFavor(int isFavor) {
            this.isFavor = isFavor;
        }

        public MediaDetails(){}

        /**
         * Prints the raw url field, not getUrl, so a missing url shows as null or blank rather
         * than as the marker.
         */
        @Override
        public String toString() {
            return "MediaDetails{" +
                    "id=" + id +
                    ", code='" + code + '\'' +
                    ", classID=" + classID +
                    ", url='" + url + '\'' +
                    ", cmdDuration=" + cmdDuration +
                    ", isFavor=" + isFavor +
                    '}';
        }

        /**
         * Returns 0 because no field is a file descriptor that needs special handling.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes int, String, int, String, int, int. The Parcel constructor below reads in exactly
         * this order, so adding or moving a field means changing both together; otherwise values
         * land in the wrong fields.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.code);
            dest.writeInt(this.classID);
            dest.writeString(this.url);
            dest.writeInt(this.cmdDuration);
            dest.writeInt(this.isFavor);
        }

        protected MediaDetails(Parcel in) {
            this.id = in.readInt();
            this.code = in.readString();
            this.classID = in.readInt();
            this.url = in.readString();
            this.cmdDuration = in.readInt();
            this.isFavor = in.readInt();
        }

        /**
         * Android uses this field to rebuild MediaDetails from a Parcel and to allocate arrays of
         * them. It must be public, static and named CREATOR.
         */
        public static final Parcelable.Creator<MediaDetails> CREATOR = new Parcelable.Creator<MediaDetails>() {
            @Override
            public MediaDetails createFromParcel(Parcel source) {
                return new MediaDetails(source);
            }

            @Override
            public MediaDetails[] newArray(int size) {
                return new MediaDetails[size];
            }
        };
    }
}
