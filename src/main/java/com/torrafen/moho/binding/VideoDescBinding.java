/*
 * Binds a VideoDetailViewModel to the content_video_desc layout: seven observable fields on the
 * model feed an avatar, five text views, an action icon and two layouts whose visibilities are
 * kept opposite. Setting the item, or any of those fields firing, ORs one bit into mDirtyFlags and
 * requests a rebind. executeBindings snapshots and clears the bits, rereads only the affected
 * fields and updates only their views. One cached VideoDescClickListener forwards clicks from four
 * views to the item. Static inflate/bind factories create instances after checking the root view's
 * layout tag.
 */
package com.torrafen.moho.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrafen.moho.R;
import com.torrafen.moho.v3.fragment.detail.VideoDetailViewModel;

public class VideoDescBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because every view is found through its binding tag rather than by id.
     */
    private static final SparseIntArray sViewsWithIds = null;
    public final ImageView actionIcon;
    public final ImageView avatarImage;
    public final TextView descriptionText;
    public final LinearLayout infoLayout;
    public final TextView linkText;
    public final TextView shareText;
    public final TextView subtitleText;
    public final TextView titleText;
    private VideoDetailViewModel item;
    /**
     * Bits 1 subscribeVisibility, 2 columnLogo, 4 shareCount, 8 columnTitle, 16 columnAbstract, 32
     * praiseCount, 64 appointIcon (local field ids 0 to 6 in that order), 128 item set, 256 full
     * invalidation; starts at -1 and is guarded by this.
     */
    private long mDirtyFlags = -1;
    private final RelativeLayout rootLayout;
    private VideoDescClickListener clickListener;
    private final LinearLayout tagLayout;

    public VideoDescBinding(DataBindingComponent bindingComponent, View root) {
        // 7 observable fields tracked, 10 views mapped by their binding tags.
        super(bindingComponent, root, 7);
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.avatarImage = (ImageView) bindings[1];
        this.avatarImage.setTag(null);
        this.infoLayout = (LinearLayout) bindings[4];
        this.infoLayout.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tagLayout = (LinearLayout) bindings[7];
        this.tagLayout.setTag(null);
        this.actionIcon = (ImageView) bindings[9];
        this.actionIcon.setTag(null);
        this.titleText = (TextView) bindings[5];
        this.titleText.setTag(null);
        this.subtitleText = (TextView) bindings[3];
        this.subtitleText.setTag(null);
        this.linkText = (TextView) bindings[6];
        this.linkText.setTag(null);
        this.shareText = (TextView) bindings[8];
        this.shareText.setTag(null);
        this.descriptionText = (TextView) bindings[2];
        this.descriptionText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Every mask in executeBindings includes 256, so this rewrites every bound view.
            this.mDirtyFlags = 256;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 2 /*2*/:
                setItem((VideoDetailViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Stores the item before setting bit 128 so the next pass reads it; a null item leaves the
     * texts null, the listener null and the numeric values 0.
     */
    public void setItem(VideoDetailViewModel Item) {
        this.item = Item;
        synchronized (this) {
            this.mDirtyFlags |= 128;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public VideoDetailViewModel getItem() {
        return this.item;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int branch) {
        switch (localFieldId) {
            case 0 /*0*/:
                return onVisibilityChanged((ObservableInt) object, branch);
            case 1 /*1*/:
                return onTitleChanged((ObservableField) object, branch);
            case 2 /*2*/:
                return onSubtitleChanged((ObservableField) object, branch);
            case 3 /*3*/:
                return onLinkChanged((ObservableField) object, branch);
            case 4 /*4*/:
                return onShareChanged((ObservableField) object, branch);
            case 5 /*5*/:
                return onDescriptionChanged((ObservableField) object, branch);
            case 6 /*6*/:
                return onCountChanged((ObservableInt) object, branch);
            default:
                return false;
        }
    }

    /**
     * Branch 0 only; sets bit 1 for subscribeVisibility.
     */
    private boolean onVisibilityChanged(ObservableInt observable, int fieldId) {
        switch (fieldId) {
            case 0 /*0*/:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Sets bit 2 for columnLogo, local field 1.
     */
    private boolean onTitleChanged(ObservableField<String> observable, int fieldId) {
        switch (fieldId) {
            case 0 /*0*/:
                synchronized (this) {
                    this.mDirtyFlags |= 2;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Sets bit 4 for shareCount, local field 2.
     */
    private boolean onSubtitleChanged(ObservableField<String> observable, int fieldId) {
        switch (fieldId) {
            case 0 /*0*/:
                synchronized (this) {
                    this.mDirtyFlags |= 4;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Sets bit 8 for columnTitle, local field 3.
     */
    private boolean onLinkChanged(ObservableField<String> observable, int fieldId) {
        switch (fieldId) {
            case 0 /*0*/:
                synchronized (this) {
                    this.mDirtyFlags |= 8;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Sets bit 16 for columnAbstract, local field 4.
     */
    private boolean onShareChanged(ObservableField<String> observable, int fieldId) {
        switch (fieldId) {
            case 0 /*0*/:
                synchronized (this) {
                    this.mDirtyFlags |= 16;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Sets bit 32 for praiseCount, local field 5.
     */
    private boolean onDescriptionChanged(ObservableField<String> observable, int fieldId) {
        switch (fieldId) {
            case 0 /*0*/:
                synchronized (this) {
                    this.mDirtyFlags |= 32;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Sets bit 64 for appointIcon, local field 6.
     */
    private boolean onCountChanged(ObservableInt observable, int fieldId) {
        switch (fieldId) {
            case 0 /*0*/:
                synchronized (this) {
                    this.mDirtyFlags |= 64;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock so that changes made during the pass schedule another
        // one.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        VideoDescClickListener clickListener;
        int appointIcon;
        String columnAbstract;
        String columnTitle;
        String publishTimeText;
        int visibilityItemSubscribeVisibility;
        String columnLogo;
        int videoCountryTagInfoVisibilityCount;
        String shareCount;
        String praiseCount;
        VideoDetailViewModel item = this.item;
        // 511 covers every bit from 1 to 256.
        if ((511 & dirtyFlags) != 0) {
            // 384 = 128|256: the listener and publish time are rebuilt only when the item changed
            // or everything was invalidated; otherwise they stay null and the block guarded by 384
            // below is skipped, so the nulls are never applied.
            if ((384 & dirtyFlags) == 0 || item == null) {
                clickListener = null;
                publishTimeText = null;
            } else {
                // A single listener object per binding, reused and repointed by withItem.
                if (this.clickListener == null) {
                    VideoDescClickListener videoDescClickListener = new VideoDescClickListener();
                    this.clickListener = videoDescClickListener;
                    clickListener = videoDescClickListener;
                } else {
                    clickListener = this.clickListener;
                }
                clickListener = clickListener.withItem(item);
                publishTimeText = item.getPublishTimeText();
            }
            // 385 = bit 1 plus 384. Trace: subscribeVisibility 8 (View.GONE) gives infoLayout 0
            // (View.VISIBLE), while 0 gives 8. A null item reads 0, so tagLayout shows and
            // infoLayout hides.
            if ((385 & dirtyFlags) != 0) {
                ObservableInt observableInt;
                if (item != null) {
                    observableInt = item.subscribeVisibility;
                } else {
                    observableInt = null;
                }
                updateRegistration(0, observableInt);
                if (observableInt != null) {
                    visibilityItemSubscribeVisibility = observableInt.get();
                } else {
                    visibilityItemSubscribeVisibility = 0;
                }
                // the info row is shown only while the subscribe row is gone
                boolean subscribeGone = visibilityItemSubscribeVisibility == 8;
                if ((385 & dirtyFlags) != 0) {
                    if (subscribeGone) {
                        dirtyFlags |= 1024;
                    } else {
                        dirtyFlags |= 512;
                    }
                }
                videoCountryTagInfoVisibilityCount = subscribeGone ? 0 : 8;
            } else {
                videoCountryTagInfoVisibilityCount = 0;
                visibilityItemSubscribeVisibility = 0;
            }
            // 386 = columnLogo's bit 2 plus 384; updateRegistration switches listening to the
            // current item's field, or drops it for a null item.
            if ((386 & dirtyFlags) != 0) {
                ObservableField<String> videoUserLogoUrl;
                if (item != null) {
                    videoUserLogoUrl = item.columnLogo;
                } else {
                    videoUserLogoUrl = null;
                }
                updateRegistration(1, videoUserLogoUrl);
                if (videoUserLogoUrl != null) {
                    columnLogo = videoUserLogoUrl.get();
                } else {
                    columnLogo = null;
                }
            } else {
                columnLogo = null;
            }
            // 388 = shareCount's bit 4 plus 384, registered as field 2.
            if ((388 & dirtyFlags) != 0) {
                ObservableField<String> videoCountryTagInfoCount;
                if (item != null) {
                    videoCountryTagInfoCount = item.shareCount;
                } else {
                    videoCountryTagInfoCount = null;
                }
                updateRegistration(2, videoCountryTagInfoCount);
                if (videoCountryTagInfoCount != null) {
                    shareCount = videoCountryTagInfoCount.get();
                } else {
                    shareCount = null;
                }
            } else {
                shareCount = null;
            }
            // 392 = columnTitle's bit 8 plus 384, registered as field 3.
            if ((392 & dirtyFlags) != 0) {
                ObservableField<String> videoName;
                if (item != null) {
                    videoName = item.columnTitle;
                } else {
                    videoName = null;
                }
                updateRegistration(3, videoName);
                if (videoName != null) {
                    columnTitle = videoName.get();
                } else {
                    columnTitle = null;
                }
            } else {
                columnTitle = null;
            }
            // 400 = columnAbstract's bit 16 plus 384, registered as field 4.
            if ((400 & dirtyFlags) != 0) {
                ObservableField<String> videoLanguageTagInfoCid;
                if (item != null) {
                    videoLanguageTagInfoCid = item.columnAbstract;
                } else {
                    videoLanguageTagInfoCid = null;
                }
                updateRegistration(4, videoLanguageTagInfoCid);
                if (videoLanguageTagInfoCid != null) {
                    columnAbstract = videoLanguageTagInfoCid.get();
                } else {
                    columnAbstract = null;
                }
            } else {
                columnAbstract = null;
            }
            // 416 = praiseCount's bit 32 plus 384, registered as field 5.
            if ((416 & dirtyFlags) != 0) {
                ObservableField<String> videoChatRoomCid;
                if (item != null) {
                    videoChatRoomCid = item.praiseCount;
                } else {
                    videoChatRoomCid = null;
                }
                updateRegistration(5, videoChatRoomCid);
                if (videoChatRoomCid != null) {
                    praiseCount = videoChatRoomCid.get();
                } else {
                    praiseCount = null;
                }
            } else {
                praiseCount = null;
            }
            // 448 = appointIcon's bit 64 plus 384, registered as field 6; a missing field gives 0.
            if ((448 & dirtyFlags) != 0) {
                ObservableInt appointIconItemAppointIcon;
                if (item != null) {
                    appointIconItemAppointIcon = item.appointIcon;
                } else {
                    appointIconItemAppointIcon = null;
                }
                updateRegistration(6, appointIconItemAppointIcon);
                if (appointIconItemAppointIcon != null) {
                    appointIcon = appointIconItemAppointIcon.get();
                } else {
                    appointIcon = 0;
                }
            } else {
                appointIcon = 0;
            }
        } else {
            // No bit is set, so these defaults are never applied: every later mask also tests 0.
            columnLogo = null;
            shareCount = null;
            columnTitle = null;
            appointIcon = 0;
            columnAbstract = null;
            publishTimeText = null;
            visibilityItemSubscribeVisibility = 0;
            videoCountryTagInfoVisibilityCount = 0;
            clickListener = null;
            praiseCount = null;
        }
        if ((386 & dirtyFlags) != 0) {
            // Avatar loading goes through the model's static helper, which may receive a null logo
            // string.
            VideoDetailViewModel.loadAvatar(this.avatarImage, columnLogo);
        }
        if ((dirtyFlags & 385) != 0) {
            // Both layouts are written under the same mask, so their opposite visibilities are
            // updated together.
            this.infoLayout.setVisibility(videoCountryTagInfoVisibilityCount);
            this.tagLayout.setVisibility(visibilityItemSubscribeVisibility);
        }
        if ((384 & dirtyFlags) != 0) {
            // One listener serves four views; for a null item it is null and detaches their
            // clicks. shareText also receives publishTimeText here.
            this.actionIcon.setOnClickListener(clickListener);
            this.titleText.setOnClickListener(clickListener);
            this.linkText.setOnClickListener(clickListener);
            this.shareText.setOnClickListener(clickListener);
            TextViewBindingAdapter.setText(this.shareText, publishTimeText);
        }
        if ((dirtyFlags & 448) != 0) {
            // The icon value is boxed and is 0 when the item or field is null.
            VideoDetailViewModel.bindImageRes(this.actionIcon, Integer.valueOf(appointIcon));
        }
        if ((dirtyFlags & 416) != 0) {
            // praiseCount is shown in titleText.
            TextViewBindingAdapter.setText(this.titleText, praiseCount);
        }
        if ((dirtyFlags & 400) != 0) {
            // columnAbstract is shown in subtitleText.
            TextViewBindingAdapter.setText(this.subtitleText, columnAbstract);
        }
        if ((dirtyFlags & 388) != 0) {
            // shareCount is shown in linkText.
            TextViewBindingAdapter.setText(this.linkText, shareCount);
        }
        if ((dirtyFlags & 392) != 0) {
            // columnTitle is shown in descriptionText.
            TextViewBindingAdapter.setText(this.descriptionText, columnTitle);
        }
    }

    /**
     * Parent-aware variants inflate through DataBindingUtil; parentless ones inflate detached and
     * go through bindWithComponent, all using the default component unless one is given.
     */
    public static VideoDescBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static VideoDescBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (VideoDescBinding) DataBindingUtil.inflate(inflater, R.layout.content_video_desc, root, attachToRoot, bindingComponent);
    }

    public static VideoDescBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static VideoDescBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bindWithComponent(inflater.inflate(R.layout.content_video_desc, null, false), bindingComponent);
    }

    public static VideoDescBinding bind(View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Accepts only a view tagged for this layout; any other view gets a RuntimeException naming
     * the tag found.
     */
    public static VideoDescBinding bindWithComponent(View view, DataBindingComponent bindingComponent) {
        if ("layout-v2/content_video_desc_0".equals(view.getTag())) {
            return new VideoDescBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * Forwards clicks from actionIcon, titleText, linkText and shareText to the item's onClick.
     */
    public static class VideoDescClickListener implements View.OnClickListener {
        private VideoDetailViewModel item;

        /**
         * Returns null for a null item so those views get no listener; onClick therefore only runs
         * with an item set.
         */
        public VideoDescClickListener withItem(VideoDetailViewModel item) {
            this.item = item;
            return item == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.item.onClick(view);
        }
    }
}
