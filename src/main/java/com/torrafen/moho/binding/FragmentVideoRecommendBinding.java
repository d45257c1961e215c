/*
 * Binds a VideoListViewModel to a RelativeLayout holding an action TextView and a RecyclerView,
 * and switches between the two using the model's emptyVisibility. Three observables of the model
 * are watched in fixed slots: 0 is emptyVisibility, 1 is emptyShown and 2 is emptyText. Each of
 * their changes, and each setItem call, sets its own bit in dirtyFlags and requests a rebind.
 * executeBindings snapshots and clears the bits, rereads only the values whose masks match, and
 * then writes the enabled state, click handlers, text and visibility. A single
 * RecommendClickListener per binding is reused across items and forwards the action view's clicks
 * to the model.
 */
package com.torrafen.moho.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrafen.moho.R;
import com.torrafen.moho.utils.ImageBindings;
import com.torrafen.moho.utils.ItemClickSupport;
import com.torrafen.moho.v3.fragment.detail.VideoListViewModel;

public class FragmentVideoRecommendBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private final TextView actionView;
    private VideoListViewModel item;
    /**
     * Created on the first bind that has a non-null item, then kept for the binding's lifetime;
     * only its item is swapped.
     */
    private RecommendClickListener listener;
    public final RecyclerView list;
    // 1: visibility changed, 2: enabled state changed, 4: text changed, 8: item replaced, 16: full rebind
    private long dirtyFlags = -1L;
    private final RelativeLayout container;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public FragmentVideoRecommendBinding(DataBindingComponent bindingComponent, View root) {
        // Three observer slots, one for each watched observable of the item.
        super(bindingComponent, root, 3);
        // Three binding slots: 0 is the root container, 1 the action view and 2 the list.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.container = (RelativeLayout) bindings[0];
        this.container.setTag(null);
        this.actionView = (TextView) bindings[1];
        this.actionView.setTag(null);
        this.list = (RecyclerView) bindings[2];
        this.list.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 16 is the full-rebind bit. Every mask tested in executeBindings() includes it.
            this.dirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // There is no included layout, so only this binding's own bits count as pending.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Id 2 is the item; any other id returns false.
            case 2:
                setItem((VideoListViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setItem(VideoListViewModel Item) {
        this.item = Item;
        synchronized (this) {
            // Bit 8 lies in every mask executeBindings tests, so replacing the item rewrites all
            // views and re-registers all three observers on the new model.
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public VideoListViewModel getItem() {
        return this.item;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot numbers match the updateRegistration calls in executeBindings; an unknown
                // slot returns false and no rebind follows.
                return onChangeItemCount((ObservableInt) object, fieldId);
            case 1:
                return onChangeItemSelected((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeItemTitle((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeItemCount(ObservableInt ItemCount, int fieldId) {
        switch (fieldId) {
            // Field id 0 means the value changed. Each bit selects only the views fed by its
            // observable; for example, bit 1 passes mask 25 but not 26 or 28.
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeItemSelected(ObservableBoolean ItemSelected, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 2;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeItemTitle(ObservableField<String> ItemTitle, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 4;
                }
                return true;
            default:
                return false;
        }
    }

    // Pushes the pending item values into the views selected by the dirty flags
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        boolean ItemSelected = false;
        String ItemTitle = null;
        int ItemCountFlag = 0;
        int ItemCountFlag2 = 0;
        ItemClickSupport.OnItemClickListener viewHolderOnItemClickListener = null;
        RecommendClickListener videoListViewModelOnClickAndroidViewViewInterface = null;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        VideoListViewModel videoListViewModel = this.item;
        ObservableBoolean itemSelected = null;
        ObservableField<String> itemTitleGet = null;
        // Mask 31 covers every bit, so any pending change enters here. Each inner mask adds bits 8
        // and 16 to its own bit, giving 24, 25, 26 and 28.
        if ((31 & dirtyFlags) != 0) {
            if ((24 & dirtyFlags) != 0) {
                // With a null item the listener stays null, so both the action view's click
                // handler and the list's item-click listener are passed null below.
                if (videoListViewModel != null) {
                    if (this.listener == null) {
                        videoListViewModelOnClickAndroidViewViewInterface = new RecommendClickListener();
                        this.listener = videoListViewModelOnClickAndroidViewViewInterface;
                    } else {
                        videoListViewModelOnClickAndroidViewViewInterface = this.listener;
                    }
                    // For a non-null model, setItem returns the listener itself, so the same
                    // object is bound again with the new item.
                    videoListViewModelOnClickAndroidViewViewInterface = videoListViewModelOnClickAndroidViewViewInterface.setItem(videoListViewModel);
                    viewHolderOnItemClickListener = videoListViewModel.clickListener;
                }
            }
            if ((25 & dirtyFlags) != 0) {
                ObservableInt itemCount = null;
                if (videoListViewModel != null) {
                    // The slot-0 observer follows the current model; with no item, ItemCountFlag2
                    // stays 0 and the list stays visible.
                    itemCount = videoListViewModel.emptyVisibility;
                }
                updateRegistration(0, itemCount);
                if (itemCount != null) {
                    ItemCountFlag2 = itemCount.get();
                }
                // The action view is hidden while the list is visible
                boolean ItemCount = ItemCountFlag2 == 0;
                if ((25 & dirtyFlags) != 0) {
                    if (ItemCount) {
                        dirtyFlags |= 64;
                    } else {
                        dirtyFlags |= 32;
                    }
                }
                // Any nonzero value, such as 4 or 8, leaves the action view at 0 (visible) while
                // the list takes that value. A value of 0 gives the action view 8 (gone).
                if (ItemCount) {
                    ItemCountFlag = 8;
                } else {
                    ItemCountFlag = 0;
                }
            }
            if ((26 & dirtyFlags) != 0) {
                if (videoListViewModel != null) {
                    // emptyShown drives the action view's enabled state; without an item it stays
                    // false, so the view is disabled.
                    itemSelected = videoListViewModel.emptyShown;
                }
                updateRegistration(1, itemSelected);
                if (itemSelected != null) {
                    ItemSelected = itemSelected.get();
                }
            }
            if ((28 & dirtyFlags) != 0) {
                if (videoListViewModel != null) {
                    // emptyText becomes the action view's text; a null item or a null value gives
                    // null text.
                    itemTitleGet = videoListViewModel.emptyText;
                }
                updateRegistration(2, itemTitleGet);
                if (itemTitleGet != null) {
                    ItemTitle = itemTitleGet.get();
                }
            }
        }
        // Writes are grouped by mask, so a change in one observable touches only its own view
        // property.
        if ((26 & dirtyFlags) != 0) {
            this.actionView.setEnabled(ItemSelected);
        }
        if ((24 & dirtyFlags) != 0) {
            // Both handlers change only when the item is replaced or on a full rebind, since they
            // depend on nothing else.
            this.actionView.setOnClickListener(videoListViewModelOnClickAndroidViewViewInterface);
            ImageBindings.bindItemClick(this.list, viewHolderOnItemClickListener);
        }
        if ((28 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.actionView, ItemTitle);
        }
        if ((25 & dirtyFlags) != 0) {
            // Both visibilities come from the same read, so they are always written as a pair.
            this.actionView.setVisibility(ItemCountFlag);
            this.list.setVisibility(ItemCountFlag2);
        }
    }

    public static FragmentVideoRecommendBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentVideoRecommendBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentVideoRecommendBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_video_recommend, root, attachToRoot, bindingComponent);
    }

    public static FragmentVideoRecommendBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentVideoRecommendBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_video_recommend, null, false), bindingComponent);
    }

    public static FragmentVideoRecommendBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentVideoRecommendBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view without this layout's tag is rejected with a RuntimeException instead of being
        // mapped into the wrong slots.
        if ("layout-v2/fragment_video_recommend_0".equals(view.getTag())) {
            return new FragmentVideoRecommendBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * Bridges View clicks to the model; each binding keeps one instance and reuses it across
     * items.
     */
    public static class RecommendClickListener implements View.OnClickListener {
        private VideoListViewModel item;

        /**
         * Returning null for a null model lets the caller attach no listener at all.
         */
        public RecommendClickListener setItem(VideoListViewModel Item) {
            this.item = Item;
            return Item == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.item.onClick(view);
        }
    }
}
