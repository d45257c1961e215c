/*
 * Does the same tracking as the FragmentPagerAdapter base, but on FragmentStatePagerAdapter, which
 * saves the state of the pages it drops. setPrimaryItem records the latest position and Fragment
 * for getPosition and getFragment.
 */
package com.torrafen.moho.v3.wedgit.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

/**
 * 功能描述：在回调中记录最近一次的position，并且object为Fragment时，强转fragment并保存
 */
public abstract class BaseFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
    /**
     * 下标
     */
    protected int position=-1;
    /**
     * 最近一次回调的fragment
     */
    protected Fragment fragment;

    public BaseFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Until the first call, position is -1 and fragment is null. A non-Fragment object changes
        // position only and leaves the previous fragment in place.
        this.position=position;
        if (object instanceof Fragment) {
            fragment=(Fragment) object;
        }
    }

    public int getPosition() {
        return position;
    }

    public Fragment getFragment() {
        return fragment;
    }
}
