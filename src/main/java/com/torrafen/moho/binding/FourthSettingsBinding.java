/*
 * Binds the v3_fragment_fourth_settings layout to a PlaceholderProfileFragment, whose only bound
 * behaviour is the click handler on cacheRow. No observables are watched, so the binding goes
 * dirty only when setViewModel or invalidateAll runs. executeBindings then re-points one reusable
 * ClickListener at the current object and sets it on cacheRow.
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
import android.widget.TextView;

import com.torrafen.moho.R;
import com.torrafen.moho.v3.fragment.fourth.update.PlaceholderProfileFragment;
import com.torrafen.moho.v3.wedgit.togglebutton.ToggleButton;

public class FourthSettingsBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 2 to 7 are views found by id only; slots 0 and 1 are the tagged views.
        sViewsWithIds.put(R.id.title_bar_container, 2);
        sViewsWithIds.put(R.id.title_left, 3);
        sViewsWithIds.put(R.id.title_center, 4);
        sViewsWithIds.put(R.id.toggleBtn, 5);
        sViewsWithIds.put(R.id.tv_clear_cache, 6);
        sViewsWithIds.put(R.id.tv_about, 7);
    }
    public final RelativeLayout settingsLayout;
    public final TextView cacheRow;
    public final ToggleButton toggleButton;
    public final RelativeLayout titleBar;
    public final TextView titleCenter;
    public final TextView titleLeft;
    public final TextView aboutText;
    public final TextView clearCacheText;
    // variables
    private PlaceholderProfileFragment viewModel;
    // listeners
    private ClickListener mClickListener;
    // Dirty flags
    private long mDirtyFlags = -1;

    public FourthSettingsBinding(DataBindingComponent bindingComponent, View root) {
        // 0 observable slots, so no field change can ever reach onFieldChange with work to do.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.settingsLayout = (RelativeLayout) bindings[0];
        this.settingsLayout.setTag(null);
        this.cacheRow = (TextView) bindings[1];
        this.cacheRow.setTag(null);
        this.titleBar = (RelativeLayout) bindings[2];
        this.titleCenter = (TextView) bindings[4];
        this.titleLeft = (TextView) bindings[3];
        // toggleButton, the title views, aboutText and clearCacheText are stored for callers but
        // never receive values here.
        this.toggleButton = (ToggleButton) bindings[5];
        this.aboutText = (TextView) bindings[7];
        this.clearCacheText = (TextView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 means a new object was set and 0x2 a full refresh; executeBindings treats
            // both alike because its one mask, 0x3, covers both.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 2 is accepted; any other id returns false.
        switch (variableId) {
        case 2 :
            setViewModel((PlaceholderProfileFragment) variable);
        return true;
        }
        return false;
    }

    public void setViewModel(PlaceholderProfileFragment viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public PlaceholderProfileFragment getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since this binding registers no observables.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Bits are taken and cleared under the lock so a concurrent setViewModel leaves its
            // bit for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PlaceholderProfileFragment viewModel = this.viewModel;
        ClickListener viewModelOnClickAndroidViewViewOnClickListene = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null object the listener stays null, so cacheRow's click listener is
                // cleared below.
                if (viewModel != null) {
                    // read (viewModel::onClick)
                    viewModelOnClickAndroidViewViewOnClickListene = (((mClickListener == null) ? (mClickListener = new ClickListener()) : mClickListener).setViewModel(viewModel));
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // cacheRow is the only view given a listener; the other views have none set by this
            // class.
            this.cacheRow.setOnClickListener(viewModelOnClickAndroidViewViewOnClickListene);
        }
    }
    // Listener Stub Implementations
    public static class ClickListener implements View.OnClickListener {
        private PlaceholderProfileFragment viewModel;
        public ClickListener setViewModel(PlaceholderProfileFragment viewModel) {
            this.viewModel = viewModel;
            // Returns null for a null object so the click listener is removed rather than left
            // pointing at nothing.
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {

            // Forwards each click to the object last passed to setViewModel.
            this.viewModel.onClick(arg0);

        }
    }
    public static FourthSettingsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FourthSettingsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,  DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil with the given component.
        return (FourthSettingsBinding)DataBindingUtil.inflate(inflater, R.layout.v3_fragment_fourth_settings, root, attachToRoot, bindingComponent);
    }
    public static FourthSettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FourthSettingsBinding inflate(LayoutInflater inflater,  DataBindingComponent bindingComponent) {
        // Inflates with no parent and binds the result.
        return bind(inflater.inflate(R.layout.v3_fragment_fourth_settings, null, false), bindingComponent);
    }
    public static FourthSettingsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FourthSettingsBinding bind(View view,  DataBindingComponent bindingComponent) {
        // The root must carry this layout's binding tag, otherwise a RuntimeException names the
        // tag found.
        if (!"layout-v3/v3_fragment_fourth_settings_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FourthSettingsBinding(bindingComponent, view);
    }
}
