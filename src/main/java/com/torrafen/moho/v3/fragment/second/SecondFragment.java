/*
 * Hosts the second tab as a container fragment whose layout provides fl_second_container, into
 * which a ViewPagerFragment is loaded as the root child. The child is added only on a fresh
 * creation; when a saved state exists, loading is skipped, so a recreated container does not add
 * the root a second time.
 */
package com.torrafen.moho.v3.fragment.second;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrafen.moho.R;
import com.torrafen.moho.v3.fragment.base.BackToFirstFragment;
import com.torrafen.moho.v3.fragment.second.child.ViewPagerFragment;

/**
 * 该类主要作用：第二个Tab标签。
 * 该标签容器的根Fragment，用于管理栈视图
 */

public class SecondFragment extends BackToFirstFragment {


    /**
     * Arguments are an empty Bundle; the factory only gives the fragment a non-null argument set.
     */
    public static SecondFragment newInstance() {
        Bundle args = new Bundle();

        SecondFragment fragment = new SecondFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.v3_fragment_second, container, false);
        //第一次加载，创建并添加根Fragment。实现启动的时候直接显示根Fragment
        addChildFragment(savedInstanceState);
        return view;
    }

    /**
     * 加载第一个子Fragment
     */
    private void addChildFragment(@Nullable Bundle savedInstanceState) {
        // A non-null state means this is a recreation, so loading here would stack a duplicate
        // ViewPagerFragment over the existing one.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.fl_second_container, ViewPagerFragment.newInstance());
        }
    }


    /**
     * Left empty because this container has no data of its own; its content comes from the child
     * fragment.
     */
    @Override
    protected void loadData(@Nullable Bundle savedInstanceState) {

    }

}
