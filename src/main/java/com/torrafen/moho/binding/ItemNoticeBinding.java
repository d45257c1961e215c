/*
 * Binds a layout with only a RelativeLayout root and no bound expressions. It keeps the standard
 * dirty-flag cycle: invalidateAll and observed changes set bits, hasPendingBindings reports them,
 * and executeBindings clears them without touching any view. A DescPartViewModel can be passed
 * under variable id 2, but the binding does not keep it.
 */
package com.torrafen.moho.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.torrafen.moho.R;
import com.torrafen.moho.v3.fragment.detail.DescPartViewModel;

public class ItemNoticeBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    public final RelativeLayout container;
    // 1: item changed, 2: full rebind
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ItemNoticeBinding(DataBindingComponent bindingComponent, View root) {
        // Reserves one observer slot, which onFieldChange handles as slot 0.
        super(bindingComponent, root, 1);
        // The layout maps to a single view, so slot 0 is the root container.
        this.container = (RelativeLayout) mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds)[0];
        this.container.setTag(null);
        setRootTag(root);
        // Marks the binding as pending, so the first executeBindings runs and clears the flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the full-rebind bit.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true from construction until executeBindings runs, then false until another bit
        // is set.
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
            // Id 2 is reported as accepted, so setVariable returns true even though nothing is
            // stored.
            case 2:
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setItem(DescPartViewModel Item) {
    }

    public DescPartViewModel getItem() {
        // Returns null in every case, whatever was passed to setItem or setVariable.
        return null;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeItem((DescPartViewModel) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Field id 0 on the slot-0 observable sets bit 1 and returns true, so the base class schedules
     * a rebind, which here only clears the bits.
     */
    private boolean onChangeItem(DescPartViewModel Item, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    // The layout has no bound expressions, so only the flags are cleared
    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static ItemNoticeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemNoticeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemNoticeBinding) DataBindingUtil.inflate(inflater, R.layout.item_notice, root, attachToRoot, bindingComponent);
    }

    public static ItemNoticeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemNoticeBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_notice, null, false), bindingComponent);
    }

    public static ItemNoticeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemNoticeBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view without this layout's tag is rejected with a RuntimeException instead of being
        // mapped.
        if ("layout-v2/item_notice_0".equals(view.getTag())) {
            return new ItemNoticeBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
