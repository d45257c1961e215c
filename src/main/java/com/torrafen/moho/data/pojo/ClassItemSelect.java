/*
 * Wraps a ClassItem with a boolean selection flag, and both can be changed through setters.
 */
package com.torrafen.moho.data.pojo;

public class ClassItemSelect {
    private ClassItem classItem;
    private boolean isSelect;

    /**
     * Leaves classItem null and isSelect false until the setters run.
     */
    public ClassItemSelect(){}

    public ClassItemSelect(ClassItem classItem, boolean isSelect){
        this.classItem = classItem;
        this.isSelect = isSelect;
    }

    public ClassItem getClassItem() {
        return classItem;
    }

    public void setClassItem(ClassItem classItem) {
        this.classItem = classItem;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
