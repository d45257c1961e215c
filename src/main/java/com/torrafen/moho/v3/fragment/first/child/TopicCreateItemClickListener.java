/*
 * Routes item clicks from an AdapterView to the topic-create fragment's own onItemClick method,
 * passing all four arguments.
 */
package com.torrafen.moho.v3.fragment.first.child;

import android.view.View;
import android.widget.AdapterView;

final class TopicCreateItemClickListener implements AdapterView.OnItemClickListener {

    private final TopicCreateFragment fragment;

    private TopicCreateItemClickListener(TopicCreateFragment fragment) {
        this.fragment = fragment;
    }

    private static AdapterView.OnItemClickListener createPrivate(TopicCreateFragment fragment) {
        return new TopicCreateItemClickListener(fragment);
    }

    public static AdapterView.OnItemClickListener create(TopicCreateFragment fragment) {
        return createPrivate(fragment);
    }

    /**
     * Nothing is filtered or translated here, so the view, position and row id reach the fragment
     * as the list reported them.
     */
    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long l) {
        fragment.onItemClick(adapterView, view, i, l);
    }
}
