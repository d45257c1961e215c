package com.torrafen.moho.utils;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.lang.reflect.Field;

/**
 * View 辅助类
 */
public class ViewUtils {

	private static final String TAG = "DvViewUtil";

	/**
	 * 测量View的宽高
	 *
	 * @param child
	 */
	public static void measureView(View child) {
		// Measures the view with no parent constraints, for example before it is attached.
		ViewGroup.LayoutParams p = child.getLayoutParams();
		// Unattached views may have no params. They default to MATCH_PARENT width and WRAP_CONTENT
		// height.
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		// The parent spec is 0, which is UNSPECIFIED. A fixed width is measured exactly, while
		// MATCH_PARENT and WRAP_CONTENT are both unconstrained.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		// Only a positive fixed height is exact. MATCH_PARENT (-1), WRAP_CONTENT (-2) and 0 are
		// all measured unconstrained.
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec
					.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	/**
	 * get the measure width for view
	 *
	 * @param view
	 * @return measureWidth
	 */
	public static int measureWidth(View view) {
		// Runs a fresh measure pass, replacing any size measured during layout.
		measureView(view);
		return view.getMeasuredWidth();
	}

	/**
	 * get the measure height for view
	 *
	 * @param view
	 * @return measureWidth
	 */
	public static int measureHeight(View view) {
		measureView(view);
		return view.getMeasuredHeight();
	}

	/**
	 * 从父布局移除View
	 *
	 * @param view
	 */
	public static void removeFromParent(View view) {
		ViewParent v = view.getParent();
		if (v != null && v instanceof ViewGroup) {
			ViewGroup parent = (ViewGroup) v;
			parent.removeView(view);
		}
	}

	public static final int INVALID_VALUE = Integer.MIN_VALUE;

	public static int getScreenWidth() {
		return DeviceUtils.getDisplayMetrics().widthPixels;
	}

	/**
	 * Convert PX to DP by system config density
	 *
	 * @param px
	 * @return dp
	 */
	public static float pxToDp(float px) {
		// Uses the system density, not the app's resources. For example, 30 px at density 3.0 is
		// 10 dp.
		return px
				/ Resources.getSystem().getDisplayMetrics().density;
	}

	/**
	 * Convert a value to PX by system config density
	 *
	 * @param dp
	 * @return pixel
	 */
	public static float dpToPx(float dp) {

		return convertDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, Resources.getSystem().getDisplayMetrics());
	}

	/**
	 * Convert px to sp
	 *
	 * @param px
	 * @return sp
	 */
	public static float pxToSp(float px) {
		return px / Resources.getSystem().getDisplayMetrics().scaledDensity;
	}

	/**
	 * Convert a value to PX by system config scaled density
	 *
	 * @param sp
	 * @return pixel
	 */
	public static float spToPx(float sp) {

		return convertDimension(TypedValue.COMPLEX_UNIT_SP, sp,
				Resources.getSystem().getDisplayMetrics());
	}

	/**
	 * Convert value from one unit to another unit
	 *
	 * @param unit  the unit of value that will be converted to
	 * @param value the value will be converted
	 * @param metrics
	 * @return pixel
	 */
	public static float convertDimension(int unit, float value,
			DisplayMetrics metrics) {
		// Physical units scale by xdpi: 1 pt is 1/72 inch and 1 mm is 1/25.4 inch. For example, 72
		// pt at xdpi 320 is 320 px.
		switch (unit) {
		case TypedValue.COMPLEX_UNIT_PX:
			return value;
		case TypedValue.COMPLEX_UNIT_DIP:
			return value * metrics.density;
		case TypedValue.COMPLEX_UNIT_SP:
			return value * metrics.scaledDensity;
		case TypedValue.COMPLEX_UNIT_PT:
			return value * metrics.xdpi * (1.0f / 72);
		case TypedValue.COMPLEX_UNIT_IN:
			return value * metrics.xdpi;
		case TypedValue.COMPLEX_UNIT_MM:
			return value * metrics.xdpi * (1.0f / 25.4f);
		}
		// Any unit not listed yields 0.
		return 0;
	}

    // Reads the status bar height from the internal dimen resource by reflection
    public static int getStatusBarHeight(Context context){
        // Returns -1 when any reflective step or the resource lookup throws.
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0, statusBarHeight = -1;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return statusBarHeight;
    }


    /**
     * Resolves actionBarSize from the context's theme, or 0 if the theme does not define it.
     */
    public static float getActionBarHeight(Context context){
        final TypedArray styledAttributes = context.
                obtainStyledAttributes(new int[]{ android.R.attr.actionBarSize });
        float actionBarHeight = styledAttributes.getDimension(0, 0);
        // The TypedArray must not be used after recycle, so the value is read first.
        styledAttributes.recycle();
        return actionBarHeight;
    }

}
