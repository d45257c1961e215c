package com.torrafen.moho.v3.event;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * EventBus event asking the home screen to open a fragment on top of the tabs.
 */
public class FragmentHolder {
    public final SupportFragment fragment;

    public FragmentHolder(SupportFragment fragment) {
        this.fragment = fragment;
    }
}
