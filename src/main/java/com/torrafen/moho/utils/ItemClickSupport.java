/*
 * Adds item click and long-click callbacks to a RecyclerView that report the adapter position. One
 * instance is stored as a tag on the RecyclerView, so repeated of() calls return the same object
 * until detachFrom clears it. A child-attach listener puts internal click handlers on each child
 * view as it attaches. Those handlers map the view back to its ViewHolder and forward to the user
 * listeners. The listeners are checked at attach time, so set them before items are laid out, or
 * children already on screen get no handler until they are reattached.
 */
package com.torrafen.moho.utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torrafen.moho.R;

/**
 * {@link RecyclerView.ViewHolder} click support
 */
public class ItemClickSupport {

    private final RecyclerView recyclerView;
    private OnItemClickListener clickListener;
    private OnItemLongClickListener longClickListener;

    /**
     * Field initializers run before this body, so childAttachListener is already non-null when it
     * is registered.
     */
    private ItemClickSupport(RecyclerView recyclerView) {

        this.recyclerView = recyclerView;
        this.recyclerView.setTag(R.id.item_click_support, this);
        this.recyclerView.addOnChildAttachStateChangeListener(childAttachListener);
    }

    private View.OnClickListener internalClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the holder is
                // pending layout or being removed, and that value is passed through unchanged.
                clickListener.onItemClick(recyclerView, holder.getAdapterPosition(), v);
            }
        }
    };

    private View.OnLongClickListener internalLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (longClickListener != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
                // The listener's return value decides whether the long press is consumed. With no
                // listener the method returns false, so normal handling continues.
                return longClickListener.onItemLongClick(recyclerView, holder.getAdapterPosition(), v);
            }
            return false;
        }
    };

    private RecyclerView.OnChildAttachStateChangeListener childAttachListener
            = new RecyclerView.OnChildAttachStateChangeListener() {

        @Override
        public void onChildViewAttachedToWindow(View view) {
            // Each handler is set only if a listener exists at the moment the child attaches.
            if (clickListener != null) {
                view.setOnClickListener(internalClickListener);
            }
            if (longClickListener != null) {
                view.setOnLongClickListener(internalLongClickListener);
            }
        }

        // Handlers stay on detached views. A recycled view gets them set again when it reattaches.
        @Override
        public void onChildViewDetachedFromWindow(View view) {
        }
    };

    /**
     * click listener for {@link RecyclerView.ViewHolder}
     */
    public interface OnItemClickListener {
        /**
         * will be called when a ViewHolder is short clicked
         *
         * @param recyclerView RecyclerView
         * @param position     click position
         * @param v            clicked view
         */
        void onItemClick(RecyclerView recyclerView, int position, View v);
    }

    public interface OnItemLongClickListener {
        /**
         * will be called when a ViewHolder is long clicked
         *
         * @param recyclerView RecyclerView
         * @param position     click position
         * @param v            clicked view
         * @return if true is return, further operations will be interrupt
         */
        boolean onItemLongClick(RecyclerView recyclerView, int position, View v);
    }

    public static ItemClickSupport of(RecyclerView recyclerView) {

        // Reusing the tagged instance keeps a second call from registering another attach
        // listener.
        ItemClickSupport itemClickSupport = (ItemClickSupport) recyclerView.getTag(R.id.item_click_support);
        if (itemClickSupport == null) {
            itemClickSupport = new ItemClickSupport(recyclerView);
        }
        return itemClickSupport;
    }

    /**
     * Returns the removed instance, or null if none was attached.
     */
    public static ItemClickSupport detachFrom(RecyclerView recyclerView) {
        ItemClickSupport itemClickSupport = (ItemClickSupport) recyclerView.getTag(R.id.item_click_support);
        if (itemClickSupport != null) {
            itemClickSupport.detach(recyclerView);
        }
        return itemClickSupport;
    }

    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    public ItemClickSupport setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.longClickListener = listener;
        return this;
    }


    /**
     * This stops newly attached children from getting handlers and lets of() create a fresh
     * instance later.
     */
    private void detach(RecyclerView recyclerView) {
        recyclerView.removeOnChildAttachStateChangeListener(childAttachListener);
        recyclerView.setTag(R.id.item_click_support, null);
    }

}
