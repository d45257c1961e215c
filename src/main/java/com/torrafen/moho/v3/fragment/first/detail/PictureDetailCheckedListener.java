/*
 * Passes each RadioGroup selection change, both the group and the id of the newly checked button,
 * straight to onCheckedChanged on the PictureDetailActivity it was built for.
 */
package com.torrafen.moho.v3.fragment.first.detail;

import android.widget.RadioGroup;

final class PictureDetailCheckedListener implements RadioGroup.OnCheckedChangeListener {
    private final PictureDetailActivity activity;

    private PictureDetailCheckedListener(PictureDetailActivity activity) {
        this.activity = activity;
    }

    public static RadioGroup.OnCheckedChangeListener create(PictureDetailActivity activity) {
        return new PictureDetailCheckedListener(activity);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Both arguments are forwarded unchanged, so checkedId keeps its RadioGroup meaning,
        // including -1 when the selection is cleared.
        activity.onCheckedChanged(group, checkedId);
    }
}
