/*
 * Base for presenters backing a RecyclerView list, with a click listener and a scroll listener
 * ready to attach. Clicks arrive through ItemClickBridge and reach onItemClick with a null item.
 * An optional Callback with onStart and onStop can be set by the owner.
 */
package com.torrafen.moho.v3.activities.base2;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torrafen.moho.utils.ItemClickSupport;

public abstract class RecyclerPresenter<T> extends BasePresenter {

    public final int viewType = 1;

    /**
     * Built during field initialization with this; the bridge only stores the reference until a
     * click arrives.
     */
    public ItemClickSupport.OnItemClickListener clickListener = ItemClickBridge.create(this);

    /**
     * It only calls super, so attaching it adds no behavior.
     */
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    public Callback callback;

    public abstract void reset();

    // Called by ItemClickBridge; forwards the click without an item
    void dispatchItemClick(RecyclerView parent, int position, final View view) {
        // The item argument is always null on this path, so implementations must look up the item
        // from position.
        this.onItemClick(parent, position, view, null);
    }

    public abstract void onItemClick(final View parent, final int position, final View view, T item);

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onStart();

        void onStop();
    }
}
