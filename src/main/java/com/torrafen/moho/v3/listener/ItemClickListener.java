package com.torrafen.moho.v3.listener;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Receives item clicks from TaskCommitAdapter. The adapter skips the call while no listener is
 * set.
 */
public interface ItemClickListener {

    /**
     * Called when the view is clicked.
     *
     * @param position The position of the holder.
     * @param view     the view that was clicked.
     * @param holder   the holder of the clicked item.
     */
    void onItemClick(int position, View view, RecyclerView.ViewHolder holder);
}
