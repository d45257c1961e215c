/*
 * Holds a class task and its nested teacher, school, media and answers as Gson reads them.
 * TaskList and JoinList write themselves to a Parcel as one JSON string through GsonHelper.toJson
 * and rebuild from it with GsonHelper.fromJson, so each write must be read back by the matching
 * CREATOR. The nested helper classes travel inside that JSON.
 */
package com.torrafen.moho.data.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.torrafen.moho.data.GsonHelper;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A task a teacher set for a class (UserTasks lists), with its media, its teacher and the
 * answers (JoinList) pupils submitted. Parcelable as its JSON form, so it can travel in an
 * intent extra.
 */
public class TaskList implements Parcelable {
    /**
     * Fields without SerializedName take the JSON key equal to the field name, so renaming a field
     * breaks both parsing and the parcel round trip.
     */
    private String utId;
    private String utTitle;
    private String utType;
    private String utContent;
    private String cmCode;
    private String createTime;
    private int cId;
    private int tId;
    private int isJoin;
    private int utJoinNum;
    private int utLikeNum;
    private int utShareNum;
    /**
     * Capitalised keys such as "Teacher", "ClassMediaDetails" and "JoinList" need explicit names
     * because the fields are lower case.
     */
    @SerializedName("Teacher")
    private Teacher teacher;
    @SerializedName("ClassMediaDetails")
    private ArrayList<ClassMediaDetails> classMediaDetails;
    @SerializedName("JoinList")
    private ArrayList<JoinList> joinList;

    public String getUtId() {
        return utId;
    }

    public String getUtTitle() {
        return utTitle;
    }

    public String getUtType() {
        return utType;
    }

    public String getUtContent() {
        return utContent;
    }

    public String getCmCode() {
        return cmCode;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getCId() {
        return cId;
    }

    public int getTId() {
        return tId;
    }

    public int getIsJoin() {
        return isJoin;
    }

    public int getUtJoinNum() {
        return utJoinNum;
    }

    public int getUtLikeNum() {
        return utLikeNum;
    }

    public int getUtShareNum() {
        return utShareNum;
    }

    public Teacher getTeacher() {
        return teacher;
    }

    /**
     * Both list getters return the stored list itself, not a copy, and give null when the key was
     * missing from the JSON.
     */
    public ArrayList<ClassMediaDetails> getClassMediaDetails() {
        return classMediaDetails;
    }

    public ArrayList<JoinList> getJoinList() {
        return joinList;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only a string and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Serialises the current field values, nested lists included, into a single string and
        // ignores flags. Answers inside joinList go out through Gson's field mapping, not their
        // own writeToParcel.
        dest.writeString(GsonHelper.toJson(this));
    }

    public static final Creator<TaskList> CREATOR = new Creator<TaskList>() {
        @Override
        public TaskList createFromParcel(Parcel source) {
            // Reads exactly the one string written above. Malformed JSON throws from
            // GsonHelper.fromJson, which has no catch.
            return GsonHelper.fromJson(source.readString(), TaskList.class);
        }

        @Override
        public TaskList[] newArray(int size) {
            // Gives an array of nulls of the requested size, as the Creator contract needs.
            return new TaskList[size];
        }
    };

    /** The teacher who set the task. */
    public static class Teacher implements Serializable {
        /**
         * tName and cName map by field name; only school needs the capitalised key "School".
         */
        private String tName;
        private String cName;
        @SerializedName("School")
        private School school;

        public String gettName() {
            return tName;
        }

        public String getcName() {
            return cName;
        }

        public School getSchool() {
            return school;
        }
    }

    /**
     * The school is reached through the task's teacher, with keys sName and sAddress.
     */
    public static class School implements Serializable {
        private String sName;
        private String sAddress;

        public String getSName() {
            return sName;
        }

        public String getSAddress() {
            return sAddress;
        }
    }

    /** One media file of a task or of an answer. */
    public static class ClassMediaDetails implements Serializable {
        /**
         * Both a task and an answer reuse this entry for each media file.
         */
        private int cmdId;
        private String cmdUrl;
        private int cmdDuration;

        public int getCmdId() {
            return cmdId;
        }

        public String getCmdUrl() {
            return cmdUrl;
        }

        public int getCmdDuration() {
            return cmdDuration;
        }
    }

    /** The author of an answer. */
    public static class UserEvery implements Serializable {
        private String username;

        public String getUsername() {
            return username;
        }
    }

    /** One answer a pupil submitted to the task. Parcelable as its JSON form. */
    public static class JoinList implements Parcelable {
        /**
         * Carries many of the task's keys plus uId, isLike and utViewNum of the answering user.
         */
        private String utId;
        private String utTitle;
        private String utType;
        private String utContent;
        private String cmCode;
        private String createTime;
        private int cId;
        private int tId;
        private int uId;
        private int isLike;
        private int utLikeNum;
        private int utViewNum;
        private int utShareNum;
        @SerializedName("UserEvery")
        private UserEvery userEvery;
        /**
         * The field name differs from the JSON key "ClassMediaDetails", so the SerializedName is
         * what links them.
         */
        @SerializedName("ClassMediaDetails")
        private ArrayList<ClassMediaDetails> classMediaDetailses;

        public String getUtId() {
            return utId;
        }

        public String getUtTitle() {
            return utTitle;
        }

        public String getUtType() {
            return utType;
        }

        public String getUtContent() {
            return utContent;
        }

        public String getCmCode() {
            return cmCode;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getcId() {
            return cId;
        }

        public int gettId() {
            return tId;
        }

        public int getuId() {
            return uId;
        }

        public int getIsLike() {
            return isLike;
        }

        public int getUtLikeNum() {
            return utLikeNum;
        }

        /**
         * These two setters are the only ones in this file, so the like and view counts are the
         * only values that change after parsing. A changed count survives parceling because
         * writeToParcel serialises the current fields.
         */
        public void setUtLikeNum(int utLikeNum) {
            this.utLikeNum = utLikeNum;
        }

        public int getUtViewNum() {
            return utViewNum;
        }

        public void setUtViewNum(int utViewNum) {
            this.utViewNum = utViewNum;
        }

        public int getUtShareNum() {
            return utShareNum;
        }

        public UserEvery getUserEvery() {
            return userEvery;
        }

        public ArrayList<ClassMediaDetails> getClassMediaDetailses() {
            return classMediaDetailses;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Uses the same single JSON string scheme as TaskList, and its CREATOR must read it
            // back in the same form.
            dest.writeString(GsonHelper.toJson(this));
        }

        public static final Creator<JoinList> CREATOR = new Creator<JoinList>() {
            @Override
            public JoinList createFromParcel(Parcel source) {
                // Rebuilds the answer from that string; malformed JSON throws.
                return GsonHelper.fromJson(source.readString(), JoinList.class);
            }

            @Override
            public JoinList[] newArray(int size) {
                return new JoinList[size];
            }
        };
    }
}
