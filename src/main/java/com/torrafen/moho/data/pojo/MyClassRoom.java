/*
 * Models a class on the home page, parsed from JSON by Gson and passed between Android components
 * as a Parcelable. Gson fills the fields through @SerializedName keys, except createTime and
 * userNum, which match by their field names. writeToParcel and the Parcel constructor must handle
 * the nine fields in the same order.
 */
package com.torrafen.moho.data.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 首页的课程信息
 */
public class MyClassRoom implements Parcelable {
    /**
     * The string "charge" as a named constant. Nothing in this class compares against it.
     */
    public static final String MANAGER = "charge";

    @SerializedName("sId")
    private int schoolId;
    @SerializedName("cName")
    private String className;
    /**
     * The field and accessor names use the spelling "clas", and the JSON key is "cAddress".
     */
    @SerializedName("cAddress")
    private String clasAddress;
    private String createTime;
    @SerializedName("cId")
    private int classId;
    @SerializedName("ctType")
    private String teacherType;
    @SerializedName("sName")
    private String schoolName;
    @SerializedName("spLogo")
    private String spLogo;
    /**
     * No annotation, so Gson reads the JSON key "userNum" directly. An absent key leaves 0.
     */
    private int userNum;

    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getClasAddress() {
        return clasAddress;
    }

    public void setClasAddress(String clasAddress) {
        this.clasAddress = clasAddress;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public String getTeacherType() {
        return teacherType;
    }

    public void setTeacherType(String teacherType) {
        this.teacherType = teacherType;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public int getUserNum() {
        return userNum;
    }

    public void setUserNum(int userNum) {
        this.userNum = userNum;
    }

    public String getSpLogo() {
        return spLogo;
    }

    public void setSpLogo(String spLogo) {
        this.spLogo = spLogo;
    }

    /**
     * Prints all nine fields, with strings in quotes and ints bare.
     */
    @Override
    public String toString() {
        return "MyClassRoom{" +
                "schoolId=" + schoolId +
                ", className='" + className + '\'' +
                ", clasAddress='" + clasAddress + '\'' +
                ", createTime='" + createTime + '\'' +
                ", classId=" + classId +
                ", teacherType='" + teacherType + '\'' +
                ", schoolName='" + schoolName + '\'' +
                ", spLogo='" + spLogo + '\'' +
                ", userNum=" + userNum +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order: int, three strings, int, three strings, int. Any field added later must go into
        // both this method and the Parcel constructor at the same position.
        dest.writeInt(this.schoolId);
        dest.writeString(this.className);
        dest.writeString(this.clasAddress);
        dest.writeString(this.createTime);
        dest.writeInt(this.classId);
        dest.writeString(this.teacherType);
        dest.writeString(this.schoolName);
        dest.writeString(this.spLogo);
        dest.writeInt(this.userNum);
    }

    public MyClassRoom() {
    }

    /**
     * Reads in the same order as writeToParcel. If a read is left out, every later value shifts.
     * For example, classId would pick up the int that was written for userNum's slot.
     */
    protected MyClassRoom(Parcel in) {
        this.schoolId = in.readInt();
        this.className = in.readString();
        this.clasAddress = in.readString();
        this.createTime = in.readString();
        this.classId = in.readInt();
        this.teacherType = in.readString();
        this.schoolName = in.readString();
        this.spLogo = in.readString();
        this.userNum = in.readInt();
    }

    /**
     * Creator with no qualifier resolves to Parcelable.Creator, because this class implements
     * Parcelable and so inherits the nested interface name.
     */
    public static final Creator<MyClassRoom> CREATOR = new Creator<MyClassRoom>() {
        @Override
        public MyClassRoom createFromParcel(Parcel source) {
            return new MyClassRoom(source);
        }

        @Override
        public MyClassRoom[] newArray(int size) {
            return new MyClassRoom[size];
        }
    };
}
