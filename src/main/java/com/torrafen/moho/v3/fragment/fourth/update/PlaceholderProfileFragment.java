/*
 * Minimal presenter that only stores the given Context in the inherited field and hands
 * destruction straight to the base class.
 */
package com.torrafen.moho.v3.fragment.fourth.update;

import android.content.Context;
import android.view.View;

import com.torrafen.moho.v3.activities.base2.BasePresenter;

/**
 * Empty placeholder screen.
 */
public class PlaceholderProfileFragment extends BasePresenter {


    public PlaceholderProfileFragment(Context context) {
        this.context = context;
    }

    public void onClick(View v) {
        switch (v.getId()){

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
