/*
 * Binds one ChatItemViewModel to a chat row: avatar and cover images plus four text views inside a
 * RelativeLayout root, with a CardView found by its id. The item itself is observed in slot 0, so
 * its property changes arrive through onChangeItem as dirty bits; setItem sets bit 1 and
 * invalidateAll sets bit 4. executeBindings snapshots and clears the bits. On bit 1 or 4 it
 * reloads every view from the model, while bit 2 alone refreshes only the count view from getName.
 * The cover's click handler is a per-binding ChatRoomClickListener that forwards to the model's
 * onPictureClick.
 */
package com.torrafen.moho.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.CardView;
import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrafen.moho.R;
import com.torrafen.moho.utils.ImageBindings;
import com.torrafen.moho.v3.fragment.detail.ChatItemViewModel;
import com.torrafen.moho.v3.fragment.detail.VideoDetailViewModel;

public class ItemVideoChatRoomBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    public final ImageView avatarView;
    public final CardView cardView;
    public final TextView countView;
    public final ImageView coverView;
    private ChatItemViewModel item;
    private ChatRoomClickListener listener;
    // 1: item changed, 2: name property changed, 4: full rebind
    private long dirtyFlags = -1L;
    public final RelativeLayout container;
    public final TextView titleView;
    public final TextView timeView;
    public final TextView nameView;

    static {
        sIncludes = null;
        // The CardView has an id but no binding expression, so it is listed here to land in slot
        // 7; unlike the other views, its tag is not cleared.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cardView, 7);
    }

    public ItemVideoChatRoomBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Eight slots: 0 root, 1 avatar, 2 count, 3 name, 4 time, 5 title, 6 cover and 7 card.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.cardView = (CardView) bindings[7];
        this.avatarView = (ImageView) bindings[1];
        this.avatarView.setTag(null);
        this.coverView = (ImageView) bindings[6];
        this.coverView.setTag(null);
        this.container = (RelativeLayout) bindings[0];
        this.container.setTag(null);
        this.titleView = (TextView) bindings[5];
        this.titleView.setTag(null);
        this.timeView = (TextView) bindings[4];
        this.timeView.setTag(null);
        this.nameView = (TextView) bindings[3];
        this.nameView.setTag(null);
        this.countView = (TextView) bindings[2];
        this.countView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
            case 2:
                setItem((ChatItemViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setItem(ChatItemViewModel Item) {
        // Registering the item moves the slot-0 observer from the previous model to the new one,
        // so a replaced item stops driving this row.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized (this) {
            // Bit 1 passes both masks (5 and 7), so a new item refreshes every view.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public ChatItemViewModel getItem() {
        return this.item;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeItem((ChatItemViewModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeItem(ChatItemViewModel Item, int fieldId) {
        switch (fieldId) {
            // Field id 0 reports a change to the whole model and is handled the same way as
            // replacing the item.
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 1;
                }
                return true;
            // Field id 1 sets only bit 2. For example, dirty 2 gives 5 & 2 == 0 and 7 & 2 == 2, so
            // only getName is reread and only countView is rewritten.
            case 1:
                synchronized (this) {
                    this.dirtyFlags |= 2;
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
        ChatRoomClickListener itemOnPictureClickAndroidViewViewInterface = null;
        String itemTimeInfo = null;
        SpannableString itemInfo = null;
        String itemPictureUrl = null;
        String itemTime = null;
        SpannableString itemName = null;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ChatItemViewModel chatItemViewModel = this.item;
        String itemIconUrl = null;
        if ((7 & dirtyFlags) != 0) {
            if ((5 & dirtyFlags) != 0) {
                // A null item leaves every value and the listener null, so the views get null
                // text, null image sources and no click handler.
                if (chatItemViewModel != null) {
                    if (this.listener == null) {
                        itemOnPictureClickAndroidViewViewInterface = new ChatRoomClickListener();
                        this.listener = itemOnPictureClickAndroidViewViewInterface;
                    } else {
                        itemOnPictureClickAndroidViewViewInterface = this.listener;
                    }
                    // One listener per binding is reused and rebound to the current model; setItem
                    // returns the listener itself here because the model is non-null.
                    itemOnPictureClickAndroidViewViewInterface = itemOnPictureClickAndroidViewViewInterface.setItem(chatItemViewModel);
                    itemTimeInfo = chatItemViewModel.getTimeText();
                    itemInfo = chatItemViewModel.getReplyText();
                    itemPictureUrl = chatItemViewModel.getPicUrl();
                    itemTime = chatItemViewModel.getContent();
                    // The getPhone value is what the avatar loader receives as its source.
                    itemIconUrl = chatItemViewModel.getPhone();
                }
            }
            // Read whenever any bit is set, because bit 2 alone must still refresh the count view.
            if (chatItemViewModel != null) {
                itemName = chatItemViewModel.getName();
            }
        }
        if ((5 & dirtyFlags) != 0) {
            // Model values do not go to same-named views: getContent goes to titleView,
            // getReplyText to timeView, getTimeText to nameView and getName to countView.
            VideoDetailViewModel.loadAvatar(this.avatarView, itemIconUrl);
            this.coverView.setOnClickListener(itemOnPictureClickAndroidViewViewInterface);
            ImageBindings.loadImage(this.coverView, itemPictureUrl);
            TextViewBindingAdapter.setText(this.titleView, itemTime);
            TextViewBindingAdapter.setText(this.timeView, itemInfo);
            TextViewBindingAdapter.setText(this.nameView, itemTimeInfo);
        }
        if ((7 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.countView, itemName);
        }
    }

    public static ItemVideoChatRoomBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemVideoChatRoomBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemVideoChatRoomBinding) DataBindingUtil.inflate(inflater, R.layout.item_video_chat_room, root, attachToRoot, bindingComponent);
    }

    public static ItemVideoChatRoomBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemVideoChatRoomBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_video_chat_room, null, false), bindingComponent);
    }

    public static ItemVideoChatRoomBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemVideoChatRoomBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view without this layout's tag is rejected with a RuntimeException instead of being
        // mapped into the wrong slots.
        if ("layout-v2/item_video_chat_room_0".equals(view.getTag())) {
            return new ItemVideoChatRoomBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * Bridges cover clicks to the model's onPictureClick; each binding keeps one instance and
     * reuses it across items.
     */
    public static class ChatRoomClickListener implements View.OnClickListener {
        private ChatItemViewModel item;

        public ChatRoomClickListener setItem(ChatItemViewModel Item) {
            this.item = Item;
            // Returning null for a null model leaves the cover with no click handler.
            return Item == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.item.onPictureClick(view);
        }
    }
}
