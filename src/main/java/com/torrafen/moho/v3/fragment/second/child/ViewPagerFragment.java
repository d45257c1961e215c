/*
 * Shows the second tab's pager under a title bar, with an image indicator under the tabs that
 * slides as the user swipes. onCreateView inflates the layout and lets ButterKnife fill the bound
 * fields. setupViews then wires a TabLayout to a ViewPager backed by TabPagerAdapter. A
 * page-change listener recomputes the indicator's left margin from the scroll offset, using the
 * tab strip width it measures on the first scroll.
 */
package com.torrafen.moho.v3.fragment.second.child;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torrafen.moho.R;
import com.torrafen.moho.common.tools.DensityUtils;
import com.torrafen.moho.utils.StatusBarUtils;
import com.torrafen.moho.v3.adapter.TabPagerAdapter;
import com.torrafen.moho.v3.fragment.base.BaseFragment;

/**
 * 第二个标签根Fragment的子Fragment。
 */
public class ViewPagerFragment extends BaseFragment {


    /**
     * Left margin that centres the indicator within one half of the tab strip.
     */
    int indicatorOffset = 0;
    /**
     * Half the measured tab strip width; it stays 0 until the first scroll callback can measure
     * it.
     */
    int tabHalfWidth = 0;
    /**
     * 33 dp converted to pixels, e.g. 66 px at density 2.
     */
    int indicatorWidth = 0;
    private TabLayout tabLayout;
    private RelativeLayout.LayoutParams indicatorParams;
    private ViewPager viewPager;

    @Bind(R.id.title_bar_container)
    RelativeLayout title_bar_container;
    @Bind(R.id.iv_tab_item)
    ImageView iv_tab_item;

    public ViewPagerFragment() {
    }

    public static ViewPagerFragment newInstance() {
        Bundle args = new Bundle();

        ViewPagerFragment fragment = new ViewPagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.v3_fragment_second_pager, container, false);
        // Binding must come before setupViews, which reads title_bar_container and iv_tab_item.
        ButterKnife.bind(this, view);
        setupViews(view);
        return view;
    }

    private void setupViews(View view) {
        StatusBarUtils.applyStatusBarPadding(getContext(), title_bar_container);
        tabLayout = (TabLayout) view.findViewById(R.id.tab);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);

        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());
        // The child fragment manager ties the pages to this fragment's lifecycle.
        viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager()));

        tabLayout.setupWithViewPager(viewPager);

        indicatorWidth = DensityUtils.dp2px(getContext(), 33.0f);
        // The indicator must sit in a RelativeLayout or this cast fails; the same params object is
        // then changed and reapplied on every scroll.
        indicatorParams = (RelativeLayout.LayoutParams) iv_tab_item.getLayoutParams();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The width is measured lazily because it is 0 before layout; if it is still 0,
                // the next callback tries again.
                if (tabHalfWidth == 0) {
                    tabHalfWidth = tabLayout.getMeasuredWidth() / 2;
                }
                // Example: a 720 px strip gives tabHalfWidth 360, and with a 66 px indicator the
                // offset is (360 - 66) / 2 = 147.
                indicatorOffset = (tabHalfWidth - indicatorWidth) / 2;


                // 根据滑动偏移移动Tab下方的指示器
                if (position == 0) {
                    indicatorParams.leftMargin = positionOffsetPixels / 4 + indicatorOffset;
                    // At positionOffset 0.5 this gives 180 + 147 = 327. Other positions leave the
                    // margin as last set, so on the second page it stays near tabHalfWidth +
                    // offset, e.g. 507.
                    indicatorParams.leftMargin = (int) (tabHalfWidth * positionOffset) + indicatorOffset;
                }
                iv_tab_item.setLayoutParams(indicatorParams);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


}
