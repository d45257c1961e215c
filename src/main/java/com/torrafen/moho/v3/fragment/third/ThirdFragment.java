package com.torrafen.moho.v3.fragment.third;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrafen.moho.R;
import com.torrafen.moho.v3.fragment.base.BackToFirstFragment;
import com.torrafen.moho.v3.fragment.third.child.MenuFragment;

public class ThirdFragment extends BackToFirstFragment {

    public static ThirdFragment newInstance() {

        Bundle args = new Bundle();

        ThirdFragment fragment = new ThirdFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.v3_fragment_third, container, false);
    }

    @Override
    protected void loadData(@Nullable Bundle savedInstanceState) {

        // On a fresh start a MenuFragment is always added. After a restore a new one is added only
        // when findChildFragment(MenuFragment.class) returns null, so an instance that survived is not doubled.
        if (savedInstanceState == null){

            loadRootFragment(R.id.fl_third_container, MenuFragment.newInstance());
        }else {

            MenuFragment menuFragment = (MenuFragment) findChildFragment(MenuFragment.class);
            if (menuFragment ==null){

                loadRootFragment(R.id.fl_third_container, MenuFragment.newInstance());
            }
        }
    }
}
