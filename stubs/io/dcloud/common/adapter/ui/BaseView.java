// Stand-in for the DCloud H5+ runtime (io.dcloud), not served: base of the runtime's native views;
// wraps one android View (field view) and its visible/enabled/dirty state.
package io.dcloud.common.adapter.ui;

import android.content.Context;
import android.view.View;

public class BaseView {

    protected Context context;
    protected View view;
    protected boolean dirty;

    public BaseView(Context context) {
        this.context = context;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
        dirty = true;
    }

    protected void refreshChildren() {
        if (view != null) {
            view.requestLayout();
        }
        dirty = false;
    }

    public void setVisible(boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setChildrenEnabled(boolean enable) {
        if (view != null) {
            view.setEnabled(enable);
        }
    }

    public boolean isDirty() {
        return dirty;
    }

    public void onDestroy() {
        view = null;
    }
}
