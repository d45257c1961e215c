/*
 * Binds a VideoDetailViewModel to a coordinator screen made of an app bar, a RecyclerView and an
 * included content layout that has its own VideoDescBinding. Calling setItem, or a change to the
 * model's partsVisibility ObservableInt, sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits under the lock and pushes only the values they
 * select. The item goes to the included binding, the model's clickListener is attached to the
 * RecyclerView through ImageBindings.bindItemClick, and partsVisibility becomes the RecyclerView's
 * visibility. The included binding is invalidated, checked for pending work and flushed together
 * with this one, so the two stay in step.
 */
package com.torrafen.moho.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrafen.moho.R;
import com.torrafen.moho.utils.ImageBindings;
import com.torrafen.moho.utils.ItemClickSupport;
import com.torrafen.moho.v3.fragment.detail.VideoDetailViewModel;

public class FragmentVideoDescBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    public final AppBarLayout appBar;
    private final VideoDescBinding contentBinding;
    public final CoordinatorLayout coordinator;
    private VideoDetailViewModel item;
    // 1: parts visibility changed, 2: item replaced, 4: full rebind
    private long mDirtyFlags = -1L;
    public final RecyclerView recyclerView;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // Binding slot 1 (the app bar) hosts the content_video_desc include, and that include's
        // binding lands in slot 3 of the mapped array.
        sIncludes.setIncludes(1, new String[]{"content_video_desc"}, new int[]{3}, new int[]{R.layout.content_video_desc});
        sViewsWithIds = null;
    }

    public FragmentVideoDescBinding(DataBindingComponent bindingComponent, View root) {
        // The third argument reserves one observer slot, which executeBindings uses for
        // partsVisibility.
        super(bindingComponent, root, 1);
        // Four binding slots: 0 is the coordinator root, 1 the app bar, 2 the RecyclerView and 3
        // the included layout's binding.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.appBar = (AppBarLayout) bindings[1];
        this.appBar.setTag(null);
        this.coordinator = (CoordinatorLayout) bindings[0];
        this.coordinator.setTag(null);
        this.contentBinding = (VideoDescBinding) bindings[3];
        this.recyclerView = (RecyclerView) bindings[2];
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Starts with the full-rebind bit, so the first executeBindings writes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than OR-ed: bit 4 falls inside both masks tested in executeBindings
            // (7 and 6), so on its own it forces every view to be rewritten.
            this.mDirtyFlags = 4;
        }
        // The included layout gets its own full rebind; without this call it could keep values
        // from before the invalidation.
        this.contentBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout counts as pending here, because this binding's
        // executeBindings is what flushes it.
        if (this.contentBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Variable id 2 is the layout's item; any other id is left unset and reported with
            // false.
            case 2:
                setItem((VideoDetailViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setItem(VideoDetailViewModel Item) {
        this.item = Item;
        synchronized (this) {
            // Bit 2 refreshes the included binding's item, the click listener and the visibility,
            // and it re-registers the observer on the new model's partsVisibility.
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public VideoDetailViewModel getItem() {
        return this.item;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the partsVisibility ObservableInt registered in executeBindings.
                return onChangeItemFlag((ObservableInt) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeItemFlag(ObservableInt ItemFlag, int fieldId) {
        switch (fieldId) {
            // Field id 0 means the observable's value changed; returning true asks the base class
            // for a rebind.
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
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
        int flagUIValue = 0;
        ItemClickSupport.OnItemClickListener viewHolderOnItemClickListener = null;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        VideoDetailViewModel videoDetailViewModel = this.item;
        ObservableInt itemFlag = null;
        // Any pending bit rereads partsVisibility and moves the slot-0 observer to the current
        // object. With a null item, itemFlag stays null and flagUIValue stays 0, which is
        // View.VISIBLE.
        if ((7 & dirtyFlags) != 0) {
            if ((6 & dirtyFlags) != 0 && videoDetailViewModel != null) {
                viewHolderOnItemClickListener = videoDetailViewModel.clickListener;
            }
            if (videoDetailViewModel != null) {
                itemFlag = videoDetailViewModel.partsVisibility;
            }
            updateRegistration(0, itemFlag);
            if (itemFlag != null) {
                flagUIValue = itemFlag.get();
            }
        }
        // Runs only when the item is replaced or on a full rebind; a partsVisibility change alone
        // (dirty 1) skips it, since neither the item nor its listener changed.
        if ((6 & dirtyFlags) != 0) {
            this.contentBinding.setItem(videoDetailViewModel);
            ImageBindings.bindItemClick(this.recyclerView, viewHolderOnItemClickListener);
        }
        if ((7 & dirtyFlags) != 0) {
            // The int is used directly as a visibility constant; for example, a stored 8
            // (View.GONE) hides the list.
            this.recyclerView.setVisibility(flagUIValue);
        }
        // Called on every pass, even with no local bits set, so pending work in the included
        // layout is never left behind.
        this.contentBinding.executePendingBindings();
    }

    public static FragmentVideoDescBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentVideoDescBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentVideoDescBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_video_desc, root, attachToRoot, bindingComponent);
    }

    public static FragmentVideoDescBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentVideoDescBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_video_desc, null, false), bindingComponent);
    }

    public static FragmentVideoDescBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentVideoDescBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view without this layout's tag is rejected with a RuntimeException instead of being
        // mapped into the wrong slots.
        if ("layout-v2/fragment_video_desc_0".equals(view.getTag())) {
            return new FragmentVideoDescBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
