/*
 * Fills a recommended-video row from a VideoViewModel: cover image, title, view-count text and
 * describe text. The model comes in through setViewModel or setVariable(2, ...) and is also
 * observed, so the model's own change notices reach onChangeViewModel. A notice with field id 0
 * marks the whole row dirty. A notice with field id 1 sets a separate bit, which executeBindings
 * uses to rewrite subtitleText alone. executeBindings applies all pending bits in a single pass.
 */
package com.torrafen.moho.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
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
import com.torrafen.moho.utils.ImageBindings;
import com.torrafen.moho.v3.fragment.detail.VideoViewModel;

public class ItemVideoRecommendBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final ImageView imageView;
    public final RelativeLayout container;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView durationText;
    private VideoViewModel viewModel;
    // bit 0: view model changed, bit 1: its field 1 changed, bit 2: everything invalidated
    private long dirtyFlags = -1;

    public ItemVideoRecommendBinding(DataBindingComponent bindingComponent, View root) {
        // One observable slot, which the view model takes.
        super(bindingComponent, root, 1);
        // Five slots: the container root at 0, the image at 1, then the subtitle, title and
        // duration texts at 2 to 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.imageView = (ImageView) bindings[1];
        this.imageView.setTag(null);
        this.container = (RelativeLayout) bindings[0];
        this.container.setTag(null);
        this.titleText = (TextView) bindings[3];
        this.titleText.setTag(null);
        this.subtitleText = (TextView) bindings[2];
        this.subtitleText.setTag(null);
        this.durationText = (TextView) bindings[4];
        this.durationText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 lies in both the 0x5 and the 0x7 mask of executeBindings, so every view is
            // refreshed.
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
                setViewModel(((VideoViewModel) (variable)));
                return true;
            }
        }
        return false;
    }

    public void setViewModel(VideoViewModel viewModel) {
        // Moves observable slot 0 to the new model, so its change notices drive onChangeViewModel
        // from now on.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public VideoViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel(((VideoViewModel) (object)), fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(VideoViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            // Field id 0 is treated like a new model: bit 0 lies in both masks, so all views
            // refresh.
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
            // Field id 1 sets bit 1, which lies in mask 0x7 but not in 0x5, so only subtitleText
            // is rewritten.
            case 1: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The snapshot is taken and cleared under the lock, so bits set while the views are
        // written are kept for the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelThumbUrl = null;
        java.lang.String viewModelSubtitle = null;
        VideoViewModel viewModel = getViewModel();
        java.lang.String viewModelTitle = null;
        java.lang.String viewModelDuration = null;
        // Example: a field-1 change leaves the snapshot at 0x2. 0x2 & 0x7 is nonzero, so the
        // describe text is read, but 0x2 & 0x5 is zero, so the image, title and duration are left
        // alone.
        if ((dirtyFlags & 0x7L) != 0) {
            if ((dirtyFlags & 0x5L) != 0 && viewModel != null) {
                viewModelThumbUrl = viewModel.getCoverUrl();
                viewModelTitle = viewModel.getTitle();
                viewModelDuration = viewModel.getViewCountText();
            }
            // Read for any dirty bit, including bit 1 on its own, unlike the three values above.
            if (viewModel != null) {
                viewModelSubtitle = viewModel.getDescribe();
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // With a null model this passes a null URL to ImageBindings.loadImage and null to each
            // text.
            ImageBindings.loadImage(this.imageView, viewModelThumbUrl);
            TextViewBindingAdapter.setText(this.titleText, viewModelTitle);
            TextViewBindingAdapter.setText(this.durationText, viewModelDuration);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, viewModelSubtitle);
        }
    }

    public static ItemVideoRecommendBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemVideoRecommendBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return ((ItemVideoRecommendBinding) (DataBindingUtil.inflate(inflater, R.layout.item_video_recommend, root, attachToRoot, bindingComponent)));
    }

    public static ItemVideoRecommendBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemVideoRecommendBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_video_recommend, null, false), bindingComponent);
    }

    public static ItemVideoRecommendBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemVideoRecommendBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view whose tag equals this exact string is accepted; any other view throws a
        // RuntimeException that quotes the tag it found.
        if (!"layout-v2/item_video_recommend_0".equals(view.getTag())) {
            throw new RuntimeException(("view tag isn't correct on view:" + view.getTag()));
        }
        return new ItemVideoRecommendBinding(bindingComponent, view);
    }
}
