/*
 * Builds the home layout in code, a weighted tab container above a 56 dp bar, and fills the
 * container with the four tab roots on a fresh start or looks them up again after a recreation.
 * Bar callbacks map a position straight to a slot of fragments, showing the new root and hiding
 * the old one. The fragment is registered on the EventBus from onCreate to onDestroy, and that is
 * how FragmentHolder events reach it.
 */
package com.torrafen.moho.v3.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.torrafen.moho.R;
import com.torrafen.moho.v3.event.FragmentHolder;
import com.torrafen.moho.v3.event.PositionHolder;
import com.torrafen.moho.v3.fragment.base.BaseFragment;
import com.torrafen.moho.v3.fragment.first.FirstFragment;
import com.torrafen.moho.v3.fragment.fourth.FourthFragment;
import com.torrafen.moho.v3.fragment.second.SecondFragment;
import com.torrafen.moho.v3.fragment.third.ThirdFragment;
import com.torrafen.moho.v3.view.BottomBar;
import com.torrafen.moho.v3.view.TabItemView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * The main screen under MasterActivity: the four tab roots (FirstFragment … FourthFragment) in one
 * container, only the selected one shown, with the BottomBar below. Selecting the same tab again
 * posts PositionHolder(position) so the tab's list can refresh; FragmentHolder events open their
 * fragment over the whole home screen.
 */
public class HomeFragment extends BaseFragment {
    /**
     * These are both indices into fragments and the bar positions, so the order of the addTab
     * calls must match them.
     */
    private static final int FIRST = 0;
    private static final int SECOND = 1;
    private static final int THIRD = 2;
    private static final int FOURTH = 3;

    /**
     * The slots are null until onActivityCreated fills them.
     */
    private final SupportFragment[] fragments = new SupportFragment[4];
    private BottomBar bottomBar;

    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy keeps exactly one registration per
        // instance; EventBus throws on a second register of the same subscriber.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);

        FrameLayout tabContainer = new FrameLayout(getContext());
        tabContainer.setId(R.id.fl_tab_container);
        // A height of 0 with weight 1 gives the container all the height the bar leaves.
        root.addView(tabContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        bottomBar = new BottomBar(getContext());
        // At density 3, 56 dp becomes 168 px.
        int barHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56,
                getResources().getDisplayMetrics());
        root.addView(bottomBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));
        // The tabs are added in position order, 0 to 3, matching FIRST to FOURTH.
        bottomBar.addTab(new TabItemView(getContext(), android.R.drawable.ic_menu_agenda, "班级"))
                .addTab(new TabItemView(getContext(), android.R.drawable.ic_menu_compass, "发现"))
                .addTab(new TabItemView(getContext(), android.R.drawable.ic_menu_sort_by_size, "菜单"))
                .addTab(new TabItemView(getContext(), android.R.drawable.ic_menu_myplaces, "我的"));
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState == null) {
            fragments[FIRST] = FirstFragment.newInstance();
            fragments[SECOND] = SecondFragment.newInstance();
            fragments[THIRD] = ThirdFragment.newInstance();
            fragments[FOURTH] = FourthFragment.newInstance();
            // FIRST is the root shown at first; the other three are loaded hidden.
            loadMultipleRootFragment(R.id.fl_tab_container, FIRST,
                    fragments[FIRST], fragments[SECOND], fragments[THIRD], fragments[FOURTH]);
        } else {
            // The restored tab roots are looked up again; the bar starts on the first tab, so that
            // one is shown.
            fragments[FIRST] = findChildFragment(FirstFragment.class);
            fragments[SECOND] = findChildFragment(SecondFragment.class);
            fragments[THIRD] = findChildFragment(ThirdFragment.class);
            fragments[FOURTH] = findChildFragment(FourthFragment.class);
            showHideFragment(fragments[FIRST]);
        }

        // The listener is set only after the slots are assigned, because every callback indexes
        // fragments by bar position.
        bottomBar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
            @Override
            public void onTabChanged(int newItem, int oldItem) {
                // Moving from tab 0 to tab 2 shows fragments[2] and hides fragments[0].
                showHideFragment(fragments[newItem], fragments[oldItem]);
            }

            @Override
            public void onTabSelected(int item) {
            }

            @Override
            public void onTabReselected(int item) {
                EventBus.getDefault().post(new PositionHolder(item));
            }
        });
    }

    /**
     * Goes back to the first tab (Back on another tab).
     */
    public void backToFirst() {
        // The bar exists only once onCreateView has run, so an earlier call does nothing.
        if (bottomBar != null) {
            bottomBar.setCurrentItem(FIRST);
        }
    }

    /**
     * Opens the fragment of the event over the home screen.
     */
    @Subscribe
    public void onStartBrotherEvent(FragmentHolder event) {
        // The fragment is started from this fragment, so it covers the tabs and the bar alike.
        start(event.fragment);
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching a fragment that is being
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
