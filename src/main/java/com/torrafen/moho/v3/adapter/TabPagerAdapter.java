/*
 * Provides two fragment tabs whose count and titles come from the titles array. Position 0 builds
 * a FirstPagerFragment, and any other position builds a SecondPagerFragment given that position.
 */
package com.torrafen.moho.v3.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.torrafen.moho.v3.fragment.second.child.childpager.FirstPagerFragment;
import com.torrafen.moho.v3.fragment.second.child.childpager.SecondPagerFragment;

public class TabPagerAdapter extends FragmentPagerAdapter {

    private String[] titles = {"活动","栏目"};
    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment for the position exists yet in the
        // FragmentManager.
        return position == 0 ? FirstPagerFragment.newInstance():SecondPagerFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
