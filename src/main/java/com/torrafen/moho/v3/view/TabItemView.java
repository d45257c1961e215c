/*
 * Builds a bottom-tab item in code: a centred vertical column with a 27dp icon over a 13sp label,
 * on a borderless ripple background. Selection only recolours the label, between the primary
 * colour and the unselected colour. Setting tab position 0 selects the tab, so the first tab
 * starts highlighted.
 */
package com.torrafen.moho.v3.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrafen.moho.R;

public class TabItemView extends FrameLayout {

    private Context context;
    private ImageView icon;
    private TextView label;

    /**
     * Stays -1 until setTabPosition is called.
     */
    private int tabPosition = -1;

    public TabItemView(Context context, AttributeSet attrs, int defStyleAttr, @DrawableRes int tabIcon, CharSequence tabLabel) {
        super(context, attrs, defStyleAttr);
        init(context, tabIcon, tabLabel);
    }

    public TabItemView(Context context, @DrawableRes int tabIcon, CharSequence tabLabel) {
        // Chains with null attributes, ending in the full constructor with defStyleAttr 0.
        this(context, null, tabIcon, tabLabel);
    }

    public TabItemView(Context context, AttributeSet attrs, @DrawableRes int tabIcon, CharSequence tabLabel) {
        this(context, attrs, 0, tabIcon, tabLabel);
    }

    private void init(Context context, @DrawableRes int tabIcon, CharSequence tabLabel) {
        this.context = context;

        // Reads the theme's selectableItemBackgroundBorderless drawable. The TypedArray is
        // recycled right after, as the platform requires once its values are read.
        TypedArray ta = context.obtainStyledAttributes(new int[] { R.attr.selectableItemBackgroundBorderless});
        // 设置点击背景和波纹
        setBackgroundDrawable((ta.getDrawable(0)));
        ta.recycle();


        // 布局元件
        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setGravity(Gravity.CENTER);
        LayoutParams flLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        flLp.gravity = Gravity.CENTER;
        ll.setLayoutParams(flLp);


        // 顶部图标
        icon = new ImageView(context);
        // applyDimension multiplies dp by screen density and the cast truncates. For example, 27dp
        // at density 1.5 is 40.5, giving a 40 px square.
        int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 27, getResources().getDisplayMetrics());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(iconSize, iconSize);
        icon.setImageResource(tabIcon);
        icon.setLayoutParams(lp);
        ll.addView(icon);


        // 底部文字
        label = new TextView(context);
        label.setText(tabLabel);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp2.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        // The float overload of setTextSize takes scaled pixels, so the label is 13sp.
        label.setTextSize(13F);
        // The label starts in the unselected colour, and setSelected switches it later.
        int stateSelected = R.color.tab_unselect;
        label.setTextColor(ContextCompat.getColor(context, stateSelected));
        label.setLayoutParams(lp2);
        ll.addView(label);


        addView(ll);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        int color = 0;
        if (selected) {
            color = R.color.colorPrimary;
            label.setTextColor(ContextCompat.getColor(context, color));
        } else {
            color = R.color.tab_unselect;
            label.setTextColor(ContextCompat.getColor(context, color));
        }
    }

    /**
     * Only position 0 triggers selection. Other positions leave the selected state unchanged, and
     * no other tab is deselected here.
     */
    public void setTabPosition(int position) {
        this.tabPosition = position;

        if (tabPosition == 0) {
            this.setSelected(true);
        }
    }

    public int getTabPosition() {
        return this.tabPosition;
    }
}
