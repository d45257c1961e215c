/*
 * Keeps the title text in step with an observable field owned by the current UpdateCheckPresenter.
 * Setting a presenter marks bit 1. executeBindings then reads versionText, points observable slot
 * 0 at it and rebuilds the shared click listener for the two items. After that, each change to
 * versionText comes in through onFieldChange, marks bit 0 and leads to a pass that rewrites only
 * titleText. Views found only by id, such as the title bar pieces and the logo, are held for
 * callers but never bound.
 */
package com.torrafen.moho.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrafen.moho.R;
import com.torrafen.moho.v3.fragment.fourth.update.UpdateCheckPresenter;

/**
 * Binds an UpdateCheckPresenter to the about screen: its observable versionText drives titleText,
 * and the presenter handles clicks on item1Text and item2Text.
 */
public class V3FragmentFourthAboutBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These four views are found by id and take slots 4 to 7, after the root and the three
        // tagged views.
        sViewsWithIds.put(R.id.title_bar_container, 4);
        sViewsWithIds.put(R.id.title_left, 5);
        sViewsWithIds.put(R.id.title_center, 6);
        sViewsWithIds.put(R.id.iv_logo, 7);
    }

    public final ImageView logoImage;
    public final RelativeLayout contentLayout;
    public final RelativeLayout titleBarContainer;
    public final TextView titleCenter;
    public final TextView titleLeft;
    private final TextView titleText;
    public final TextView item1Text;
    public final TextView item2Text;
    private UpdateCheckPresenter viewModel;
    // cached listener, reused across rebinds
    private OnClickListenerImpl clickListener;
    // bit 0: title text changed, bit 1: view model changed, bit 2: everything invalidated
    private long dirtyFlags = -1;

    public V3FragmentFourthAboutBinding(DataBindingComponent bindingComponent, View root) {
        // Slot 0 observes the presenter's versionText field, not the presenter. setViewModel
        // registers nothing, so only a title change or a new presenter triggers a rebind.
        super(bindingComponent, root, 1);
        // Eight slots: the root at 0, the two items at 1 and 3, the title text at 2 and the views
        // found by id at 4 to 7.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.logoImage = (ImageView) bindings[7];
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.contentLayout = (RelativeLayout) bindings[0];
        this.contentLayout.setTag(null);
        this.titleBarContainer = (RelativeLayout) bindings[4];
        this.titleCenter = (TextView) bindings[6];
        this.titleLeft = (TextView) bindings[5];
        this.item1Text = (TextView) bindings[1];
        this.item1Text.setTag(null);
        this.item2Text = (TextView) bindings[3];
        this.item2Text.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 lies in both the 0x7 and the 0x6 mask, so the first pass sets the title and
            // both listeners.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 2: {
                setViewModel(((UpdateCheckPresenter) (variable)));
                return true;
            }
        }
        return false;
    }

    public void setViewModel(UpdateCheckPresenter viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 1 lies in mask 0x6 as well as 0x7, so a new presenter refreshes both the title
            // and the click listeners.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public UpdateCheckPresenter getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is only filled in executeBindings, always with the presenter's
                // versionText, so the cast matches what was registered there.
                return onChangeViewModelTitle(((ObservableField<String>) (object)), fieldId);
        }
        return false;
    }

    /**
     * Only field id 0 acts: it marks bit 0, which lies outside mask 0x6 and so refreshes titleText
     * alone.
     */
    private boolean onChangeViewModelTitle(ObservableField<String> titleText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot is taken and cleared under the lock, so a title change during the pass sets
        // a new bit and is not lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ObservableField<java.lang.String> viewModelTitleText = null;
        java.lang.String viewModelTitleTextGet = null;
        com.torrafen.moho.v3.fragment.fourth.update.UpdateCheckPresenter viewModel = getViewModel();
        com.torrafen.moho.binding.V3FragmentFourthAboutBinding.OnClickListenerImpl viewModelAndroidViewViewOnClickListener = null;
        // Example: a versionText update gives a snapshot of 0x1. 0x1 & 0x7 is nonzero, so the
        // title is read again, but 0x1 & 0x6 is zero, so the listeners stay as they are.
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                viewModelTitleText = viewModel.versionText;
            }
            // Runs on every dirty pass, so slot 0 always follows the field of the current
            // presenter; a new presenter moves the observation to its own versionText.
            this.updateRegistration(0, viewModelTitleText);
            // A null presenter or a null field leaves the text null, which clears titleText below.
            if (viewModelTitleText != null) {
                viewModelTitleTextGet = viewModelTitleText.get();
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (viewModel != null) {
                    // The listener is created once and reused; a rebind only changes the presenter
                    // it forwards to.
                    if (clickListener == null) {
                        clickListener = new com.torrafen.moho.binding.V3FragmentFourthAboutBinding.OnClickListenerImpl();
                    }
                    // With a null presenter this line is skipped, so the local stays null and both
                    // items lose their listener.
                    viewModelAndroidViewViewOnClickListener = clickListener.setViewModel(viewModel);
                }
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, viewModelTitleTextGet);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Both items share one listener, and the presenter's onClick receives the clicked
            // view.
            this.item1Text.setOnClickListener(viewModelAndroidViewViewOnClickListener);
            this.item2Text.setOnClickListener(viewModelAndroidViewViewOnClickListener);
        }
    }

    public static V3FragmentFourthAboutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static V3FragmentFourthAboutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return ((V3FragmentFourthAboutBinding) (DataBindingUtil.inflate(inflater, R.layout.v3_fragment_fourth_about, root, attachToRoot, bindingComponent)));
    }

    public static V3FragmentFourthAboutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static V3FragmentFourthAboutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.v3_fragment_fourth_about, null, false), bindingComponent);
    }

    public static V3FragmentFourthAboutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static V3FragmentFourthAboutBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view whose tag equals this exact string is accepted; any other view throws a
        // RuntimeException that quotes the tag it found.
        if (!"layout-v3/v3_fragment_fourth_about_0".equals(view.getTag())) {
            throw new RuntimeException(("view tag isn't correct on view:" + view.getTag()));
        }
        return new V3FragmentFourthAboutBinding(bindingComponent, view);
    }

    /**
     * Static nested listener that holds only the presenter it forwards clicks to.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private UpdateCheckPresenter value;

        // returns null when there is no view model, so no listener gets set
        public OnClickListenerImpl setViewModel(UpdateCheckPresenter value) {
            this.value = value;
            return ((value) == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            this.value.onClick(view);
        }
    }
}
