/*
 * Routes item long clicks from an AdapterView to the topic-create fragment's onItemLongClick and
 * hands its result back to the list.
 */
package com.torrafen.moho.v3.fragment.first.child;

import android.view.View;
import android.widget.AdapterView;

final class TopicCreateItemLongClickListener implements AdapterView.OnItemLongClickListener {

    private final TopicCreateFragment fragment;

    private TopicCreateItemLongClickListener(TopicCreateFragment fragment) {
        this.fragment = fragment;
    }

    private static AdapterView.OnItemLongClickListener createPrivate(TopicCreateFragment fragment) {
        return new TopicCreateItemLongClickListener(fragment);
    }

    public static AdapterView.OnItemLongClickListener create(TopicCreateFragment fragment) {
        return createPrivate(fragment);
    }

    /**
     * The fragment's return value decides whether the long click counts as consumed; if it is
     * true, Android does not also deliver an ordinary click.
     */
    @Override
    public boolean onItemLongClick(AdapterView adapterView, View view, int i, long l) {
        return fragment.onItemLongClick(adapterView, view, i, l);
    }
}
