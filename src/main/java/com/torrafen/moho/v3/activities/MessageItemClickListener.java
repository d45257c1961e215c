/*
 * An ItemClickListener that keeps one MessageActivity passes every item click to the activity's
 * onItemClick, with the position, the clicked view and the view holder unchanged, so it can be
 * handed to a list as its click callback.
 */
package com.torrafen.moho.v3.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torrafen.moho.v3.listener.ItemClickListener;

final class MessageItemClickListener implements ItemClickListener {
    private final MessageActivity activity;

    private MessageItemClickListener(MessageActivity messageactivity) {
        this.activity = messageactivity;
    }

    public static ItemClickListener of(MessageActivity messageactivity) {
        return new MessageItemClickListener(messageactivity);
    }

    private static ItemClickListener newInstance(MessageActivity messageactivity) {
        return new MessageItemClickListener(messageactivity);
    }

    @Override
    public void onItemClick(int position, View view, RecyclerView.ViewHolder holder) {
        // The arguments are forwarded as they are, and no bounds check on position is made here.
        activity.onItemClick(position, view, holder);
    }
}
