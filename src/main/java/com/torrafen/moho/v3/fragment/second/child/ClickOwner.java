package com.torrafen.moho.v3.fragment.second.child;

import android.view.View;

/**
 * The screen that handles the clicks ForwardingClickListener passes on.
 */
interface ClickOwner {
    void onViewClick(View view);
}
