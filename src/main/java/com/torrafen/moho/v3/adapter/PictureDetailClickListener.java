package com.torrafen.moho.v3.adapter;

import android.view.View;

/**
 * Reports the position fixed at creation, so it matches the item only while that position is
 * unchanged.
 */
final class PictureDetailClickListener implements View.OnClickListener {
    private final PictureDetailAdapter adapter;
    private final int position;

    private PictureDetailClickListener(PictureDetailAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public static View.OnClickListener create(PictureDetailAdapter adapter, int position) {
        return new PictureDetailClickListener(adapter, position);
    }

    @Override public void onClick(View view) {
        adapter.onItemClick(position, view);
    }
}
