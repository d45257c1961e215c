package com.torrafen.moho.data.pojo;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.torrafen.moho.base.App;

import java.io.Serializable;
import java.util.List;

/**
 * A class the signed-in user belongs to (UserEveries/getClass, Classes/getClassInfoByCode).
 * type "charge" marks the user as the class master (manager) of that class.
 */
public class ClassItem implements Serializable {
    private String cId;
    private String cName;
    private String cCover;
    private String createTime;
    private String type;
    private int userNum;
    @SerializedName("School")
    private SchoolItem schoolItem;

    public String getcId() {
        return cId;
    }

    public String getcName() {
        return cName;
    }

    public String getcCover() {
        return cCover;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getType() {
        return type;
    }

    public int getUserNum() {
        return userNum;
    }

    public SchoolItem getSchoolItem() {
        return schoolItem;
    }

    /**
     * True when the signed-in user is the master of class cId, judged from the class list that
     * the home screen loaded (App.getClassItems()).
     */
    public static boolean isClassMaster(int cId) {
        List<ClassItem> items = App.getInstance().getClassItems();
        if (items == null) {
            return false;
        }
        String id = String.valueOf(cId);
        for (ClassItem item : items) {
            if (id.equals(item.cId) && TextUtils.equals(item.type, "charge")) {
                return true;
            }
        }
        return false;
    }
}
