/*
 * Wraps an Android ViewGroup and keeps a list of child BaseView objects in the same order as the
 * views placed in it. Adding goes through addView3, which supplies layout params, and then
 * addView2, which detaches the child from any old parent before inserting it. Refresh, visibility,
 * enabled state, dirtiness and destruction are applied to this view first and then passed to each
 * child, so whole subtrees are reached recursively.
 */
package io.dcloud.common.adapter.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import io.dcloud.common.core.ViewAttachable;

import java.util.ArrayList;

public abstract class ViewGroupContainer extends BaseView implements ViewAttachable{
    /**
     * getChildren hands out this same list, so changes made through it change the container's own
     * record.
     */
    public ArrayList<BaseView> children;

    protected ViewGroupContainer(Context context) {
        super(context);
        children = new ArrayList<BaseView>(1);
    }

    public ViewGroup getViewGroup() {
        return (ViewGroup) view;
    }


    @Override
    public void addChildViewWithParams(BaseView aChild, ViewGroup.LayoutParams layoutParam) {
        addView2(aChild, -1, layoutParam);
    }

    @Override
    public void addChildView(BaseView aChild) {
        addView3(aChild, -1);
    }


    /**
     * Does nothing unless the wrapped view is a ViewGroup. The raw index goes to the ViewGroup,
     * while the list index is clamped: with three children, an index of -1 or 5 becomes 3, an
     * append.
     */
    public void addView2(BaseView aChild, int index, ViewGroup.LayoutParams layoutParam) {
        if (view instanceof ViewGroup) {
            View parentV = aChild.getView();
            ViewParent vParent = parentV.getParent();
            // Android refuses a view that still has a parent, so the child leaves it first;
            // dropping it from the list too keeps a re-added child from being listed twice.
            if (vParent != null) {
                ViewGroup root = (ViewGroup) vParent;
                root.removeView(parentV);
                children.remove(aChild);
            }
            ((ViewGroup) view).addView(parentV, index, layoutParam);
            int position = (index < 0 || index > children.size()) ? children.size() : index;
            children.add(position, aChild);
        }
    }

    public void addView3(BaseView aChild, int index) {
        View parentV = aChild.getView();
        ViewGroup.LayoutParams layoutParam = parentV.getLayoutParams();
        // With no params of its own the child fills the container, since -1 is MATCH_PARENT for
        // width and height.
        if (layoutParam == null) {
            layoutParam = new ViewGroup.LayoutParams(-1, -1);
        }
        addView2(aChild, index, layoutParam);
    }


    @Override
    protected void refreshChildren() {
        super.refreshChildren();
        for (BaseView child : children) {
            child.refreshChildren();
        }
    }


    /**
     * 从当前视图中移除子视图
     */
    @Override
    public void removeChildView(final BaseView aChild) {
        if (view != null) {
            ((ViewGroup) view).removeView(aChild.getView());
            children.remove(aChild);
        }
    }

    @Override
    public void onViewAttached() {
        if (view != null) {
            refreshChildren();
        }
    }

    public ArrayList<BaseView> getChildren() {
        return children;
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        if (children != null) {
            for (BaseView child : children) {
                child.setVisible(visible);
            }
        }
    }

    @Override
    public void setChildrenEnabled(boolean enable) {
        super.setChildrenEnabled(enable);
        if (children != null) {
            for (BaseView child : children) {
                child.setChildrenEnabled(enable);
            }
        }
    }


    @Override
    public boolean isDirty() {
        boolean result = super.isDirty();
        if (children != null) {
            for (BaseView child : children) {
                // The non-short-circuit OR still asks every child, so one dirty child makes the
                // result true.
                result |= child.isDirty();
            }
        }
        return result;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        removeChildren();
    }

    public void removeChildren() {

        // Views are detached from the ViewGroup before each child is destroyed, then the list is
        // emptied so no destroyed child is reached again.
        if (view instanceof ViewGroup) {
            if (view != null) {
                ((ViewGroup) view).removeAllViews();
            }
        }
        if (children != null) {
            for (BaseView child : children) {
                child.onDestroy();
            }
            children.clear();
        }
    }
}
