package com.torrafen.moho.v3.activities;

import android.os.Bundle;

import com.torrafen.moho.v3.activities.base.BaseFragment;
import com.torrafen.moho.v3.fragment.BindPhoneFragment;

/**
 * Hosts BindPhoneFragment, where a user without a bound phone or baby completes the binding
 * after login.
 */
public class BindPhoneActivity extends BaseFragment {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a recreation the restored fragment is put back into the content view by itself.
        if (savedInstanceState == null) {
            loadRootFragment(android.R.id.content, BindPhoneFragment.newInstance());
        }
    }
}
