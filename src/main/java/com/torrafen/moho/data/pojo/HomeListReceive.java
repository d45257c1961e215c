/*
 * Models the home-feed response and rebuilds it from Gson JSON or from an Android Parcel. The
 * outer object holds a date string and a list of ListData items from the JSON key "data". Each
 * ListData item carries its own MediaDetails list and UserComment list. Every type writes its
 * fields to a Parcel and reads them back in the same fixed order, and nested lists are rebuilt
 * through the element type's CREATOR. Two getters fill in values when data is missing: an empty
 * media list gets one blank MediaDetails, and an empty URL comes back as a fixed placeholder
 * string.
 */
package com.torrafen.moho.data.pojo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class HomeListReceive implements Parcelable {
    /**
     * item的类型（主页面的item）
     */
    public static final String ITEM_TYPE_MEDIA = "media";
    public static final String ITEM_TYPE_TASK = "task";

    /**
     * Topic media kinds. Message uses the same three literals ("picture", "audio", "video") for
     * its attachment types.
     */
    public static final String TYPE_TOPIC_PICS = "picture";
    public static final String TYPE_TOPIC_AUDIO = "audio";
    public static final String TYPE_TOPIC_VIDEO = "video";

    //json中,数据的最外层由date+data构成
    private String date;
    /**
     * The JSON key "data" fills listDatas. There is no setter, so only Gson and the Parcel
     * constructor assign it.
     */
    @SerializedName("data")
    private List<ListData> listDatas;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<ListData> getListDatas() {
        return listDatas;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.date);
        dest.writeTypedList(this.listDatas);
    }

    public HomeListReceive() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote. Swapping these two lines would read the list
     * header as a string and break the rest of the parcel.
     */
    protected HomeListReceive(Parcel in) {
        this.date = in.readString();
        this.listDatas = in.createTypedArrayList(ListData.CREATOR);
    }

    /**
     * Android finds this public static field by the name CREATOR when it rebuilds the object from
     * a Parcel. Renaming or removing it makes unmarshalling fail at runtime.
     */
    public static final Parcelable.Creator<HomeListReceive> CREATOR = new Parcelable.Creator<HomeListReceive>() {
        @Override
        public HomeListReceive createFromParcel(Parcel source) {
            return new HomeListReceive(source);
        }

        @Override
        public HomeListReceive[] newArray(int size) {
            return new HomeListReceive[size];
        }
    };

    @Override
    public String toString() {
        return "HomeListReceive{" +
                "date='" + date + '\'' +
                ", listDatas=" + listDatas +
                '}';
    }

    /**
     * One item in the home feed. Gson creates it through the public no-arg constructor, so the
     * field initializers ("" and 0) stay when a key is absent from the JSON. A key that is present
     * with an explicit null still sets the field to null.
     */
    public static class ListData implements Parcelable {
        private String createTime = "";
        @SerializedName("tlId")
        private int id = 0;
        @SerializedName("cmCode")
        private String code = "";
        @SerializedName("tlDescribe")
        private String describe = "";
        @SerializedName("cmType")
        private String type = "";
        @SerializedName("tlLikeNum")
        private int cmLikeNum = 0;
        @SerializedName("tlViewNum")
        private int cmViewNum = 0;
        @SerializedName("tlJoinNum")
        private int joinNum = 0;
        @SerializedName("cId")
        private int classID = 0;
        //老师ID
        @SerializedName("tId")
        private int teacherId = 0;
        /**
         * Capitalised JSON key "ClassMediaDetails". The list starts empty rather than null, which
         * matters to getMediaDetailses below.
         */
        @SerializedName("ClassMediaDetails")
        private ArrayList<MediaDetails> mediaDetailses = new ArrayList<>();
        private String date = "";
        @SerializedName("tName")
        private String name = "";

        /**
         * item的类型
         */
        @SerializedName("tlType")
        private String itemType = "";
        @SerializedName("clTitle")
        private String title = "";

        //是否点赞
        private int isLike = 0;
        private long extraId = 0;
        //是否参加
        private int isJoin = 0;

        //评论数
        private int UserCommentNum = 0;

        /**
         * 用户的评论
         */
        @SerializedName("UserComments")
        private List<UserComment> comments = new ArrayList<>();

        /**
         * Prints every scalar field and the media list but leaves out the comment list.
         */
        @Override
        public String toString() {
            return "ListData{" +
                    "createTime='" + createTime + '\'' +
                    ", id=" + id +
                    ", code='" + code + '\'' +
                    ", describe='" + describe + '\'' +
                    ", type='" + type + '\'' +
                    ", cmLikeNum=" + cmLikeNum +
                    ", cmViewNum=" + cmViewNum +
                    ", joinNum=" + joinNum +
                    ", classID=" + classID +
                    ", teacherId=" + teacherId +
                    ", mediaDetailses=" + mediaDetailses +
                    ", date='" + date + '\'' +
                    ", name='" + name + '\'' +
                    ", itemType='" + itemType + '\'' +
                    ", title='" + title + '\'' +
                    ", isLike=" + isLike +
                    ", extraId=" + extraId +
                    ", isJoin=" + isJoin +
                    ", UserCommentNum=" + UserCommentNum +
                    '}';
        }

        public int getIsJoin() {
            return isJoin;
        }

        public void setIsJoin(int isJoin) {
            this.isJoin = isJoin;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getJoinNum() {
            return joinNum;
        }

        public void setJoinNum(int joinNum) {
            this.joinNum = joinNum;
        }

        public ListData() {
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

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

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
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

        /**
         * There are three cases. A null field returns a fresh empty list that is not stored, so
         * later calls still see null. An empty list gets one blank MediaDetails appended in place,
         * so a caller that receives zero media always gets a size of 1. For example, an item
         * parsed with "ClassMediaDetails": [] returns a list of one element whose getUrl() is
         * "NULL_IMAGE_PATH". Because the field is changed in place, later writeToParcel calls and
         * toString also show that blank entry.
         */
        public ArrayList<MediaDetails> getMediaDetailses() {
            if (mediaDetailses == null) {
                return new ArrayList<>();
            } else if (mediaDetailses.isEmpty()) {
                this.mediaDetailses.add(new MediaDetails());
            }
            return this.mediaDetailses;
        }

        public void setMediaDetailses(ArrayList<MediaDetails> mediaDetailses) {
            this.mediaDetailses = mediaDetailses;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getItemType() {
            return this.itemType;
        }

        public void setItemType(String itemType) {
            this.itemType = itemType;
        }

        public int getIsLike() {
            return this.isLike;
        }

        public void setIsLike(int isLike) {
            this.isLike = isLike;
        }

        public long getExtraId() {
            return extraId;
        }

        public void setExtraId(long extraId) {
            this.extraId = extraId;
        }

        public int getUserCommentNum() {
            return UserCommentNum;
        }

        /**
         * The field name starts with a capital letter and differs from the parameter only in case,
         * so the plain assignment needs no "this".
         */
        public void setUserCommentNum(int userCommentNum) {
            UserCommentNum = userCommentNum;
        }

        /**
         * Unlike the media getter, this one stores the new empty list. After the first call the
         * field is no longer null, so callers can add to the returned list and the change is kept.
         */
        public List<UserComment> getComments() {
            if (this.comments == null) {
                this.comments = new ArrayList<>();
            }
            return comments;
        }

        public void setComments(List<UserComment> comments) {
            this.comments = comments;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes 20 values. Their order and types must match the Parcel constructor line for line,
         * because a Parcel holds no field names.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.createTime);
            dest.writeInt(this.id);
            dest.writeString(this.code);
            dest.writeString(this.describe);
            dest.writeString(this.type);
            dest.writeInt(this.cmLikeNum);
            dest.writeInt(this.cmViewNum);
            dest.writeInt(this.joinNum);
            dest.writeInt(this.classID);
            dest.writeInt(this.teacherId);
            // A typed list writes a count and then each element through
            // MediaDetails.writeToParcel. It is read back with MediaDetails.CREATOR.
            dest.writeTypedList(this.mediaDetailses);
            dest.writeString(this.date);
            dest.writeString(this.name);
            dest.writeString(this.itemType);
            dest.writeString(this.title);
            dest.writeInt(this.isLike);
            dest.writeLong(this.extraId);
            dest.writeInt(this.isJoin);
            dest.writeInt(this.UserCommentNum);
            dest.writeTypedList(this.comments);
        }

        /**
         * Mirrors writeToParcel. Swapping two adjacent int reads (for example cmLikeNum and
         * cmViewNum) would silently exchange their values. Swapping an int read with a string read
         * would misalign every read that follows.
         */
        protected ListData(Parcel in) {
            this.createTime = in.readString();
            this.id = in.readInt();
            this.code = in.readString();
            this.describe = in.readString();
            this.type = in.readString();
            this.cmLikeNum = in.readInt();
            this.cmViewNum = in.readInt();
            this.joinNum = in.readInt();
            this.classID = in.readInt();
            this.teacherId = in.readInt();
            this.mediaDetailses = in.createTypedArrayList(MediaDetails.CREATOR);
            this.date = in.readString();
            this.name = in.readString();
            this.itemType = in.readString();
            this.title = in.readString();
            this.isLike = in.readInt();
            this.extraId = in.readLong();
            this.isJoin = in.readInt();
            this.UserCommentNum = in.readInt();
            // A null comment list that was written as null comes back null here. getComments later
            // replaces it with an empty list.
            this.comments = in.createTypedArrayList(UserComment.CREATOR);
        }

        public static final Parcelable.Creator<ListData> CREATOR = new Parcelable.Creator<ListData>() {
            @Override
            public ListData createFromParcel(Parcel source) {
                return new ListData(source);
            }

            @Override
            public ListData[] newArray(int size) {
                return new ListData[size];
            }
        };

        /**
         * 用户评论
         */
        public static class UserComment implements Parcelable {
            private int ucId;
            private String uId;
            private String ucBackId;
            private String ucContents;
            private String uName;

            private String ucBackName;

            public int getUcId() {
                return ucId;
            }

            public void setUcId(int ucId) {
                this.ucId = ucId;
            }

            /**
             * The getter and setter names keep the lower-case letter after "get"/"set" because
             * they follow the field name uId as written.
             */
            public String getuId() {
                return uId;
            }

            public void setuId(String uId) {
                this.uId = uId;
            }

            public String getUcBackId() {
                return ucBackId;
            }

            public void setUcBackId(String ucBackId) {
                this.ucBackId = ucBackId;
            }

            public String getUcContents() {
                return ucContents;
            }

            public void setUcContents(String ucContents) {
                this.ucContents = ucContents;
            }

            public String getuName() {
                return uName;
            }

            public void setuName(String uName) {
                this.uName = uName;
            }

            public String getUcBackName() {
                return ucBackName;
            }

            public void setUcBackName(String ucBackName) {
                this.ucBackName = ucBackName;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Order here (one int, then five strings) must match the UserComment Parcel
                // constructor.
                dest.writeInt(this.ucId);
                dest.writeString(this.uId);
                dest.writeString(this.ucBackId);
                dest.writeString(this.ucContents);
                dest.writeString(this.uName);
                dest.writeString(this.ucBackName);
            }

            protected UserComment(Parcel in) {
                this.ucId = in.readInt();
                this.uId = in.readString();
                this.ucBackId = in.readString();
                this.ucContents = in.readString();
                this.uName = in.readString();
                this.ucBackName = in.readString();
            }

            public static final Parcelable.Creator<UserComment> CREATOR = new Parcelable.Creator<UserComment>() {
                @Override
                public UserComment createFromParcel(Parcel source) {
                    return new UserComment(source);
                }

                @Override
                public UserComment[] newArray(int size) {
                    return new UserComment[size];
                }
            };
        }

        /**
         * Media attached to a ListData item. It reuses the keys "cmCode" and "cId" that ListData
         * also maps, each filling its own object's fields.
         */
        public static class MediaDetails implements Parcelable {
            @SerializedName("cmdId")
            private int id;
            @SerializedName("cmCode")
            private String code;
            @SerializedName("cId")
            private int classID;
            @SerializedName("cmdUrl")
            private String url;
            /**
             * No annotation, so these fields map from JSON keys of the same names. An absent key
             * leaves 0.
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
             * Returns the literal "NULL_IMAGE_PATH" when url is null or "", and otherwise the
             * stored URL. The field itself is never changed, so writeToParcel and toString still
             * see the raw value.
             */
            public String getUrl() {
                return TextUtils.isEmpty(this.url) ? "NULL_IMAGE_PATH" : this.url;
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

            /**
             * Used by getMediaDetailses to build the blank entry, which has every field at its
             * default (0 or null).
             */
            public MediaDetails() {
            }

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

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Order must match the MediaDetails Parcel constructor: int, string, int, string,
                // int, int.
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

}
