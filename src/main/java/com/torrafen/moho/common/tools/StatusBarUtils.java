/*
 * Makes the status bar either fully transparent with content drawn beneath it, or a solid colour,
 * with separate paths for API 21 and above and for API 19 to 20; below API 19 neither method does
 * anything. On API 21 and above, the window paints the bar itself. On API 19 to 20, the bar is
 * made translucent, and a coloured placeholder view as tall as the bar is inserted as the content
 * frame's first child, with the root layout pushed down by a top margin. On that path the two
 * methods undo each other, recognising the placeholder only by its height equalling
 * ScreenUtils.getStatusBarHeight.
 */
package com.torrafen.moho.common.tools;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Android 4.4 以上状态栏沉浸式效果设置
 */
public class StatusBarUtils {
    /**
     * 实现沉浸式状态栏（状态栏全透明）
     *
     * @param activity 当前Activity
     * @param statusBarColor 未使用
     */
    public static void setTransparentStatusBar(Activity activity, int statusBarColor) {
        // On API 21 and above, the translucent flags are cleared, content is laid out behind the
        // bar, and the window is allowed to draw the bar background, which is set transparent.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            //兼容 5.0 及以上
            Window window = activity.getWindow();
            //禁用4.4透明状态栏及透明导航栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            //内容布局延伸到状态栏下方
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            //设置允许 android 系统来绘制状态栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置 状态栏颜色为全透明
            window.setStatusBarColor(Color.TRANSPARENT);
            // Turning off fitsSystemWindows on the root layout lets it extend under the bar
            // instead of being padded below it. With no child in the content frame, this step is
            // skipped.
            ViewGroup viewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
            View rootView = viewGroup.getChildAt(0);
            if (rootView != null) {
                ViewCompat.setFitsSystemWindows(rootView, false);
            }
        } else if (android.os.Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 21) {
            //兼容4.4
            Window window = activity.getWindow();
            // The API 19 to 20 path reverses what setStatusBarColor adds on that path.
            final ViewGroup viewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
            View childView = viewGroup.getChildAt(0);
            if (childView != null) {
                ViewCompat.setFitsSystemWindows(childView, false);
            }
            //测量Status 高度
            int statusBarHeightInPx = ScreenUtils.getStatusBarHeight(activity);
            // The bar must be translucent before the placeholder is removed, so content can show
            // through it.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //如果已经预留了 statusBar 高度的占位视图
            if (childView != null &&  childView.getLayoutParams() != null && childView.getLayoutParams().height == statusBarHeightInPx) {
                //移除该占位视图
                viewGroup.removeView(childView);
                // After the placeholder is removed, the real root becomes child 0 and gets the
                // margin correction below. Any first child exactly one bar high counts as the
                // placeholder, e.g. with a 24 px bar, a 24 px high root would be removed.
                childView = viewGroup.getChildAt(0);
            }

            //移动父容器中的子视图的位置
            if (childView != null) {
                // The cast assumes FrameLayout.LayoutParams from the content frame. The margin
                // drops by one bar height only when it is at least that large: 24 becomes 0 and 48
                // becomes 24 with a 24 px bar, while 10 stays.
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) childView.getLayoutParams();
                if (lp != null && lp.topMargin >= statusBarHeightInPx) {
                    //根布局距离父容器上方有一个 statusBarHeight 的位移，将其减去
                    lp.topMargin -= statusBarHeightInPx;
                    childView.setLayoutParams(lp);
                }
            }
        }
    }

    /**
     * 设置状态栏颜色为 statusBarColor 指定颜色
     *
     * @param activity       当前 Activity
     * @param statusBarColor 欲设置的 StatusBar 颜色值
     */
    public static void setStatusBarColor(Activity activity, int statusBarColor) {

        // On API 21 and above, the window paints statusBarColor behind the bar, with no
        // placeholder view.
        if (Build.VERSION.SDK_INT >= 21) {
            //兼容 5.0 及以上
            Window window = activity.getWindow();
            //禁用4.4透明状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //设置允许 android 系统来绘制状态栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            //设置 状态栏颜色为指定颜色,
            window.setStatusBarColor(statusBarColor);

            // Setting fitsSystemWindows to true pads the root by the system insets, keeping
            // content below the bar; setTransparentStatusBar turns this off.
            ViewGroup viewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
            View rootView = viewGroup.getChildAt(0);
            if (rootView != null) {
                ViewCompat.setFitsSystemWindows(rootView, true);
            }

        } else if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 21) {
            //兼容4.4
            Window window = activity.getWindow();

            //获取 contentView 容器，从而获取其第一个子视图（根布局）
            ViewGroup viewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
            //设置透明状态栏，需要预留一个控件显示状态栏高度的背景颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            //获取状态栏高度（px）
            int statusBarHeightInPx = ScreenUtils.getStatusBarHeight(activity);
            // Child 0 is either the app's root layout or a placeholder left by an earlier call.
            View viewGroupFirstChild = viewGroup.getChildAt(0);

            //如果第一个子视图不是状态栏占位视图且尚未预留状态栏高度，则增加其顶部边距
            if (viewGroupFirstChild != null) {
                FrameLayout.LayoutParams firstChildParams = (FrameLayout.LayoutParams) viewGroupFirstChild.getLayoutParams();
                // The margin is added only when the root is not yet offset and is not itself the
                // placeholder, so repeated calls do not stack margins. With a 24 px bar, a root at
                // topMargin 0 moves to 24; on a second call, child 0 is the 24 px placeholder and
                // is skipped.
                if (firstChildParams != null && (firstChildParams.topMargin < statusBarHeightInPx) && firstChildParams.height != statusBarHeightInPx) {
                    ViewCompat.setFitsSystemWindows(viewGroupFirstChild, false);
                    firstChildParams.topMargin += statusBarHeightInPx;//实际可用高度区域 为预留了 statusBar 空间的区域
                    viewGroupFirstChild.setLayoutParams(firstChildParams);
                }
            }

            //获取父容器的第一个子视图，设置其颜色
            viewGroupFirstChild = viewGroup.getChildAt(0);
            //仅已经存在预留的 statusBar 位置 时进行颜色设置
            if (viewGroupFirstChild != null && viewGroupFirstChild.getLayoutParams() != null && viewGroupFirstChild.getLayoutParams().height == statusBarHeightInPx) {
                // A repeat call finds the placeholder at index 0 and only recolours it instead of
                // adding another.
                viewGroupFirstChild.setBackgroundColor(statusBarColor);
            } else {
                //新建一个 statusBar 占位视图，并将其添加至父容器的顶部
                View statusBarPlaceHolderView = new View(activity);
                //占位空间高为 状态栏高度
                ViewGroup.LayoutParams statusBarPlaceHolderParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeightInPx);
                statusBarPlaceHolderView.setBackgroundColor(statusBarColor);
                // Index 0 puts it first in the frame. Frame children overlap, so the root's added
                // top margin is what keeps this view from covering it.
                viewGroup.addView(statusBarPlaceHolderView, 0, statusBarPlaceHolderParams);
            }
        }
    }
}
