/*
 * Keeps an activity's content view sized to the area left visible by the soft keyboard. install
 * attaches a global layout listener to the first child of android.R.id.content. On each layout
 * pass, the visible window height is compared with the last value seen. When it has changed, the
 * child's layout height is set either to the shrunken visible area or back to the full root height
 * minus the navigation bar. The navigation bar height comes from system resources, gated by a
 * check that honours the qemu.hw.mainkeys property.
 */
package com.torrafen.moho.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import java.lang.reflect.Method;

public class SoftKeyboardResizer {
    private static final String TAG = "AndroidBug5497Workaroun";

    private View contentView;
    private Activity activity;
    private int previousHeight;
    private FrameLayout.LayoutParams contentParams;

    public static void install(Activity activity, final  int offset) {
        // The caller keeps no reference; the listener registered in the constructor holds the
        // instance for as long as the view tree holds the listener.
        new SoftKeyboardResizer(activity , offset);
    }

    private SoftKeyboardResizer(Activity activity , final  int offset) {
        this.activity = activity;
        // Requires the content root to be a FrameLayout with at least one child.
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        this.contentView = content.getChildAt(0);
        this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                adjustForLayout(offset);
            }
        });

        // The params are captured once and then mutated in place by resizeContent, so the child's
        // params must be FrameLayout.LayoutParams.
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    final void adjustForLayout(final int offset) {
        resizeContent(offset);
    }

    private void resizeContent(final int offset) {
        int currentHeight = getVisibleHeight();
        // previousHeight starts at 0, so the first layout pass always runs the resize.
        if (currentHeight != previousHeight) {
            int totalHeight = contentView.getRootView().getHeight() - getNavigationBarHeight2();
            int heightDifference = totalHeight - currentHeight;

            // A gap larger than a quarter of the height counts as a keyboard. For example, with
            // totalHeight 1920 and a visible height of 1100, the gap of 820 exceeds 480.
            if (heightDifference > (totalHeight / 4)) {
                // A keyboard is most likely shown: shrink the content to the visible area.
                int top = (getNavigationBarHeight2() == 0) ? 0 : offset;
                // With a 144 px navigation bar and offset 60, the result is 1920 - 820 + 144 - 60
                // = 1184. Without a navigation bar, top is 0 and the offset is ignored.
                contentParams.height = totalHeight - heightDifference + getNavigationBarHeight2() - top;
            } else {
                // The keyboard is most likely hidden: restore the full height.
                contentParams.height = totalHeight;
            }
            // Because previousHeight is updated after this, later layout passes resize only when
            // the visible height changes again.
            contentView.requestLayout();
            previousHeight = currentHeight;
        }
    }

    private int getVisibleHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        // This is the height in pixels of the visible display frame, which shrinks when the
        // keyboard covers part of the window.
        return (r.bottom - r.top);
    }

    /**
     * This is called up to three times per resize, and each call reads system resources and logs
     * the result.
     */
    public int getNavigationBarHeight2(){
        int height = 0;
        if (hasNavigationBar()){
            Resources res = Resources.getSystem();
            int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
            // An id of 0 from getIdentifier means the dimension does not exist, so the height
            // stays 0.
            if (id > 0) {
                height = res.getDimensionPixelSize(id);
            }
        }
        Log.d(TAG, "getNavigationBarHeight() returned: " + height);
        return height;
    }

    private boolean hasNavigationBar() {
        boolean hasNavigationBar = false;

        Resources rs = Resources.getSystem();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id != 0) {
            boolean configValue = rs.getBoolean(id);
            String navBarOverride = getSystemProperty();
            // The property overrides the resource: 1 hides the navigation bar and 0 forces it on.
            // Any other value, including null, falls back to config_showNavigationBar.
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            } else {
                hasNavigationBar = configValue;
            }
        } else {
            // Without that resource, a device with a permanent menu key is treated as having no
            // navigation bar.
            hasNavigationBar = !ViewConfiguration.get(activity).hasPermanentMenuKey();
        }
        return hasNavigationBar;
    }

    private String getSystemProperty() {
        // Below API 19, null is returned, so hasNavigationBar uses the resource value.
        if (Build.VERSION.SDK_INT < 19) {
            return null;
        }
        String value = null;

        // SystemProperties is reached by reflection, and any Throwable leaves value null.
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getDeclaredMethod("get", String.class);
            method.setAccessible(true);
            value = (String) method.invoke(null, "qemu.hw.mainkeys");
        } catch (Throwable ignored) {}

        return value;
    }
}
