/*
 * Bridges ItemClickSupport clicks to a RecyclerPresenter. RecyclerPresenter creates one in its
 * clickListener field initializer. Every onItemClick passes parent, position and view unchanged to
 * dispatchItemClick, which calls the abstract onItemClick with a null item.
 */
package com.torrafen.moho.v3.activities.base2;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torrafen.moho.utils.ItemClickSupport;

final class ItemClickBridge implements ItemClickSupport.OnItemClickListener {

    private final RecyclerPresenter presenter;

    private ItemClickBridge(RecyclerPresenter presenter) {
        this.presenter = presenter;
    }

    public static ItemClickSupport.OnItemClickListener create(RecyclerPresenter presenter) {
        return new ItemClickBridge(presenter);
    }

    private static ItemClickSupport.OnItemClickListener wrap(RecyclerPresenter presenter) {
        return new ItemClickBridge(presenter);
    }

    @Override
    public void onItemClick(RecyclerView parent, int position, View view) {
        presenter.dispatchItemClick(parent, position, view);
    }
}
