package com.torrafen.moho.v3.fragment.third.child;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.torrafen.moho.R;
import com.torrafen.moho.v3.fragment.FragmentFactory;
import com.torrafen.moho.v3.fragment.base.BaseFragment;
import com.torrafen.moho.v3.fragment.third.menu.MenuListFragment;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * The third tab's page: the menu list (MenuListFragment) on the left and the chosen entry's
 * content on the right. The list and the content's "next" button swap the content through
 * showContent.
 */
public class MenuFragment extends BaseFragment {

    public static MenuFragment newInstance() {
        Bundle args = new Bundle();
        MenuFragment fragment = new MenuFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.HORIZONTAL);

        FrameLayout listContainer = new FrameLayout(getContext());
        listContainer.setId(R.id.fl_list_container);
        root.addView(listContainer, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));

        FrameLayout contentContainer = new FrameLayout(getContext());
        contentContainer.setId(R.id.fl_content_container);
        root.addView(contentContainer, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 3));
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // After a recreation both children come back with the restored fragment state.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.fl_list_container, MenuListFragment.newInstance(FragmentFactory.menus()));
            loadRootFragment(R.id.fl_content_container, FragmentFactory.create(0));
        }
    }

    /**
     * Replaces the content on the right with {@code fragment}.
     */
    public void showContent(SupportFragment fragment) {
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fl_content_container, fragment, fragment.getClass().getName())
                .commitAllowingStateLoss();
    }
}
