/*
 * Binds one DescPartViewModel to a card row made of an image, a divider and three texts. A caller
 * gets an instance from inflate or bind, then passes in a model through setViewModel or
 * setVariable(2, ...), which sets a dirty bit and requests a rebind. The model is also observed,
 * so a change it reports reaches onFieldChange and sets the same bit. executeBindings then takes a
 * snapshot of the bits and reads title, subtitle, index text and the checked flag. That flag
 * drives the selected state of four of the views.
 */
package com.torrafen.moho.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrafen.moho.R;
import com.torrafen.moho.v3.fragment.detail.DescPartViewModel;

public class ItemVideoDescPartBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final CardView cardView;
    public final ImageView imageView;
    public final TextView titleText;
    public final TextView subtitleText;
    private final View divider;
    public final TextView descriptionText;
    private DescPartViewModel viewModel;
    // bit 0: view model changed, bit 1: everything invalidated
    private long dirtyFlags = -1;

    public ItemVideoDescPartBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observable slot, which setViewModel fills with the model.
        super(bindingComponent, root, 1);
        // Six slots, indexed as the layout assigns them: slot 0 is the card root and slot 1 the
        // divider.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.cardView = (CardView) bindings[0];
        // Each lookup tag is cleared once its view is held in a field.
        this.cardView.setTag(null);
        this.imageView = (ImageView) bindings[5];
        this.imageView.setTag(null);
        this.divider = (View) bindings[1];
        this.divider.setTag(null);
        this.titleText = (TextView) bindings[4];
        this.titleText.setTag(null);
        this.subtitleText = (TextView) bindings[2];
        this.subtitleText.setTag(null);
        this.descriptionText = (TextView) bindings[3];
        this.descriptionText.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first pass fills every view even before a model is set;
        // with no model the views get null text and an unselected state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because bit 1 alone already falls inside the mask 0x3 that
            // executeBindings tests, so every view refreshes.
            dirtyFlags = 0x2L;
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
            // Id 2 is the only variable this layout has; any other id returns false to tell the
            // caller it was not used.
            case 2: {
                setViewModel(((DescPartViewModel) (variable)));
                return true;
            }
        }
        return false;
    }

    public void setViewModel(DescPartViewModel viewModel) {
        // Moves observable slot 0 to the new model, so later change notices come from it and not
        // from the previous one.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Tells listeners on this binding that variable 2 changed; the views themselves update in
        // the rebind requested next.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public DescPartViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel(((DescPartViewModel) (object)), fieldId);
        }
        return false;
    }

    /**
     * Only field id 0 sets a dirty bit; any other id returns false and leaves the row as it is.
     */
    private boolean onChangeViewModel(DescPartViewModel ViewModel, int fieldId) {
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
        // The snapshot is taken and cleared under the lock, so a change that arrives while views
        // are being written sets a new bit for the next pass and is not lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelTitle = null;
        java.lang.String viewModelSubtitle = null;
        boolean viewModelExpanded = false;
        java.lang.String viewModelDescription = null;
        DescPartViewModel viewModel = getViewModel();
        // Example: after setViewModel the snapshot is 0x1 and after invalidateAll it is 0x2; 0x1 &
        // 0x3 and 0x2 & 0x3 are both nonzero, so the model is read.
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            viewModelTitle = viewModel.getTitle();
            viewModelExpanded = viewModel.isChecked();
            viewModelSubtitle = viewModel.getSubTitle();
            viewModelDescription = viewModel.getIndexText();
        }
        // Also runs when the model is null, which sets the texts to null and the four views to
        // unselected.
        if ((dirtyFlags & 0x3L) != 0) {
            DescPartViewModel.bindSelected(this.imageView, viewModelExpanded);
            DescPartViewModel.bindSelected(this.divider, viewModelExpanded);
            TextViewBindingAdapter.setText(this.titleText, viewModelTitle);
            TextViewBindingAdapter.setText(this.subtitleText, viewModelSubtitle);
            DescPartViewModel.bindSelected(this.subtitleText, viewModelExpanded);
            TextViewBindingAdapter.setText(this.descriptionText, viewModelDescription);
            DescPartViewModel.bindSelected(this.descriptionText, viewModelExpanded);
        }
    }

    public static ItemVideoDescPartBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemVideoDescPartBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return ((ItemVideoDescPartBinding) (DataBindingUtil.inflate(inflater, R.layout.item_video_desc_part, root, attachToRoot, bindingComponent)));
    }

    public static ItemVideoDescPartBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemVideoDescPartBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_video_desc_part, null, false), bindingComponent);
    }

    public static ItemVideoDescPartBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemVideoDescPartBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view whose tag equals this exact string is accepted; any other view, including
        // one with no tag, throws a RuntimeException that quotes the tag it found.
        if (!"layout-v2/item_video_desc_part_0".equals(view.getTag())) {
            throw new RuntimeException(("view tag isn't correct on view:" + view.getTag()));
        }
        return new ItemVideoDescPartBinding(bindingComponent, view);
    }
}
