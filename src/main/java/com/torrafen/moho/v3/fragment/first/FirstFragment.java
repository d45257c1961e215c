/*
 * Hosts the first tab: it inflates a layout with a container view and, only on a fresh creation,
 * places a FirstHomeMainFragment in that container as its root child.
 */
package com.torrafen.moho.v3.fragment.first;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrafen.moho.R;
import com.torrafen.moho.v3.fragment.base.BackToFirstFragment;
import com.torrafen.moho.v3.fragment.first.child.FirstHomeMainFragment;

public class FirstFragment extends BackToFirstFragment {

    /**
     * The Bundle is empty but still set, so getArguments() returns a non-null Bundle.
     */
    public static FirstFragment newInstance() {
        
        Bundle args = new Bundle();
        
        FirstFragment fragment = new FirstFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.v3_fragment_first, container, false);
    }

    @Override
    protected void loadData(@Nullable Bundle savedInstanceState) {
        // After a restore the fragment manager re-creates the child fragments it saved, so loading
        // here again would stack a second root.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.fl_first_container, FirstHomeMainFragment.newInstance());
        }

    }
}
