/*
 * Binds a BarrageViewModel to the views of the fragment_video_chat_room layout through Android
 * data binding. Setting the model, or a change in one of its three ObservableInt fields, ORs one
 * bit into mDirtyFlags and requests a rebind. executeBindings later snapshots and clears those
 * bits and touches only the views whose bits are set. Click, editor-action and text-change
 * callbacks go through small listener objects, cached per binding, that forward to the current
 * model. Instances come from the static inflate/bind factories, which check the root view's layout
 * tag before constructing.
 */
package com.torrafen.moho.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.torrafen.moho.R;
import com.torrafen.moho.v3.fragment.detail.BarrageViewModel;

public class VideoChatRoomBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private BarrageViewModel chatRoom;
    private ChatRoomClickListener clickListener;
    private ChatRoomEditorListener editorListener;
    /**
     * The watcher currently attached to inputText, kept so that a rebind can remove it before
     * adding the next one.
     */
    private TextWatcher boundTextWatcher;
    public final ImageView backToTopImage;
    public final RelativeLayout bottomLayout;
    /**
     * Bits: 1 sendVisibility (local field 0), 2 headerVisibility (field 1), 4 chatVisibility
     * (field 2), 8 chatRoom set, 16 full invalidation; starts at -1 (every bit set) and is read
     * and written only under the lock on this.
     */
    private long mDirtyFlags = -1;
    public final ImageButton emojiButton;
    public final View errorView;
    public final EditText inputText;
    public final RelativeLayout inputLayout;
    public final View loadingView;
    public final RecyclerView messageList;
    private final RelativeLayout rootLayout;
    public final ImageButton sendButton;
    private ChatRoomSecondaryClickListener secondaryListener;
    public final SwipeToLoadLayout swipeLayout;
    public final TextView noticeText;

    static {
        // Views 7, 8 and 9 carry ids but no binding tags, so mapBindings finds them by id and
        // stores them at these indices.
        sViewsWithIds.put(R.id.tv_notice, 7);
        sViewsWithIds.put(R.id.back_to_top, 8);
        sViewsWithIds.put(R.id.rl_bottom, 9);
    }

    public VideoChatRoomBinding(DataBindingComponent bindingComponent, View root) {
        // 3 is the number of observable fields tracked (local ids 0 to 2); mapBindings collects 10
        // views into the indices that the constructor reads below.
        super(bindingComponent, root, 3);
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.backToTopImage = (ImageView) bindings[8];
        this.sendButton = (ImageButton) bindings[4];
        this.sendButton.setTag(null);
        this.emojiButton = (ImageButton) bindings[5];
        this.emojiButton.setTag(null);
        this.inputText = (EditText) bindings[6];
        this.inputText.setTag(null);
        this.inputLayout = (RelativeLayout) bindings[3];
        this.inputLayout.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.bottomLayout = (RelativeLayout) bindings[9];
        this.loadingView = (View) bindings[1];
        this.loadingView.setTag(null);
        this.errorView = (View) bindings[1];
        this.errorView.setTag(null);
        this.messageList = (RecyclerView) bindings[2];
        this.messageList.setTag(null);
        this.swipeLayout = (SwipeToLoadLayout) bindings[1];
        this.swipeLayout.setTag(null);
        this.noticeText = (TextView) bindings[7];
        // setRootTag links this binding to its root view, and invalidateAll then schedules the
        // first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 16 is the full-invalidation bit, and every mask in
            // executeBindings includes it, so every bound view is rewritten.
            this.mDirtyFlags = 16;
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
                setChatRoom((BarrageViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Stores the model before setting bit 8 so the next pass reads the new one. A null model is
     * allowed: the next bind passes null listeners and no watcher to the views and falls back to
     * visibility 0.
     */
    public void setChatRoom(BarrageViewModel ChatRoom) {
        this.chatRoom = ChatRoom;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public BarrageViewModel getChatRoom() {
        return this.chatRoom;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int branch) {
        switch (localFieldId) {
            case 0 /*0*/:
                return onMessageCountChanged((ObservableInt) object, branch);
            case 1 /*1*/:
                return onInputChanged((ObservableInt) object, branch);
            case 2 /*2*/:
                return onBottomVisibilityChanged((ObservableInt) object, branch);
            default:
                return false;
        }
    }

    /**
     * Only branch 0, the value itself, counts; sets bit 1 so that the next pass rereads
     * sendVisibility.
     */
    private boolean onMessageCountChanged(ObservableInt observable, int fieldId) {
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
     * Sets bit 2 for local field 1, which executeBindings registers as headerVisibility.
     */
    private boolean onInputChanged(ObservableInt observable, int fieldId) {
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
     * Sets bit 4 for local field 2, which executeBindings registers as chatVisibility.
     */
    private boolean onBottomVisibilityChanged(ObservableInt observable, int fieldId) {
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

    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock: a change arriving while views are updated sets fresh
        // bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ChatRoomEditorListener editorListener;
        String inputOnFocus;
        int headerVisibility = 0;
        int chatVisibility = 0;
        BarrageViewModel chatRoom = this.chatRoom;
        ChatRoomSecondaryClickListener secondaryListener = null;
        TextWatcher inputText = null;
        ChatRoomClickListener clickListener = null;
        int sendVisibility = 0;
        if ((31 & dirtyFlags) != 0) {
            ChatRoomSecondaryClickListener chatRoomSecondaryClickListener;
            // Listeners, watcher and focus value are rebuilt only when the model was set or
            // everything invalidated (24 = 8|16). Example: a lone sendVisibility change gives
            // flags 1, so they stay null here, and the block guarded by 24 below is skipped too,
            // so those nulls never reach the views.
            if ((24 & dirtyFlags) == 0 || chatRoom == null) {
                editorListener = null;
                inputOnFocus = null;
            } else {
                // Each listener object is created once per binding and reused; withChatRoom only
                // repoints it at the current model.
                if (this.secondaryListener == null) {
                    chatRoomSecondaryClickListener = new ChatRoomSecondaryClickListener();
                    this.secondaryListener = chatRoomSecondaryClickListener;
                } else {
                    chatRoomSecondaryClickListener = this.secondaryListener;
                }
                ChatRoomClickListener chatRoomClickListener;
                secondaryListener = chatRoomSecondaryClickListener.withChatRoom(chatRoom);
                inputText = chatRoom.getTextWatcher();
                if (this.clickListener == null) {
                    chatRoomClickListener = new ChatRoomClickListener();
                    this.clickListener = chatRoomClickListener;
                } else {
                    chatRoomClickListener = this.clickListener;
                }
                clickListener = chatRoomClickListener.withChatRoom(chatRoom);
                if (this.editorListener == null) {
                    editorListener = new ChatRoomEditorListener();
                    this.editorListener = editorListener;
                } else {
                    editorListener = this.editorListener;
                }
                editorListener = editorListener.withChatRoom(chatRoom);
                inputOnFocus = chatRoom.getDefaultType();
            }
            // 25 = bit 1 plus 8|16. updateRegistration moves listening to the current model's
            // field, or drops it when the model is null, in which case the value stays 0.
            if ((25 & dirtyFlags) != 0) {
                ObservableInt observableInt;
                if (chatRoom != null) {
                    observableInt = chatRoom.sendVisibility;
                } else {
                    observableInt = null;
                }
                updateRegistration(0, observableInt);
                if (observableInt != null) {
                    sendVisibility = observableInt.get();
                }
            }
            // 26 = headerVisibility's bit 2 plus 8|16, registered as local field 1.
            if ((26 & dirtyFlags) != 0) {
                ObservableInt observableInt2;
                if (chatRoom != null) {
                    observableInt2 = chatRoom.headerVisibility;
                } else {
                    observableInt2 = null;
                }
                updateRegistration(1, observableInt2);
                if (observableInt2 != null) {
                    headerVisibility = observableInt2.get();
                }
            }
            // 28 = chatVisibility's bit 4 plus 8|16, registered as local field 2.
            if ((28 & dirtyFlags) != 0) {
                ObservableInt observableInt3;
                if (chatRoom != null) {
                    observableInt3 = chatRoom.chatVisibility;
                } else {
                    observableInt3 = null;
                }
                updateRegistration(2, observableInt3);
                if (observableInt3 != null) {
                    chatVisibility = observableInt3.get();
                }
            }
        } else {
            inputOnFocus = null;
            editorListener = null;
        }
        // With a null model every listener here is null, so the old callbacks are cleared from the
        // views.
        if ((24 & dirtyFlags) != 0) {
            this.sendButton.setOnClickListener(secondaryListener);
            this.emojiButton.setOnClickListener(clickListener);
            this.inputText.setOnEditorActionListener(editorListener);
            // Removing the previous watcher before adding the new one keeps repeated rebinds from
            // stacking watchers on inputText.
            if (this.boundTextWatcher != null) {
                this.inputText.removeTextChangedListener(this.boundTextWatcher);
            }
            if (inputText != null) {
                this.inputText.addTextChangedListener(inputText);
            }
            this.boundTextWatcher = inputText;
            BarrageViewModel.bindFocusChangedListener(this.inputText, inputOnFocus);
        }
        if ((25 & dirtyFlags) != 0) {
            // sendVisibility drives emojiButton's visibility.
            this.emojiButton.setVisibility(sendVisibility);
        }
        if ((28 & dirtyFlags) != 0) {
            this.inputLayout.setVisibility(chatVisibility);
        }
        // headerVisibility drives both messageList and swipeLayout.
        if ((dirtyFlags & 26) != 0) {
            this.messageList.setVisibility(headerVisibility);
            this.swipeLayout.setVisibility(headerVisibility);
        }
    }

    /**
     * Parent-aware variants inflate through DataBindingUtil; the parentless ones inflate detached
     * and go through bindWithComponent, all using the default component unless one is given.
     */
    public static VideoChatRoomBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static VideoChatRoomBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (VideoChatRoomBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_video_chat_room, root, attachToRoot, bindingComponent);
    }

    public static VideoChatRoomBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static VideoChatRoomBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bindWithComponent(inflater.inflate(R.layout.fragment_video_chat_room, null, false), bindingComponent);
    }

    public static VideoChatRoomBinding bind(View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Accepts only a view whose tag names this layout; any other view gets a RuntimeException that
     * reports the tag found.
     */
    public static VideoChatRoomBinding bindWithComponent(View view, DataBindingComponent bindingComponent) {
        if ("layout-v2/fragment_video_chat_room_0".equals(view.getTag())) {
            return new VideoChatRoomBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * Forwards clicks to the model's onSendClick; executeBindings attaches it to emojiButton.
     */
    public static class ChatRoomClickListener implements View.OnClickListener {
        private BarrageViewModel chatRoom;

        /**
         * Returns null for a null model so the view gets no listener; onClick therefore only runs
         * while chatRoom is set.
         */
        public ChatRoomClickListener withChatRoom(BarrageViewModel chatRoom) {
            this.chatRoom = chatRoom;
            return chatRoom == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.chatRoom.onSendClick(view);
        }
    }

    /**
     * Forwards editor actions to the model and returns its result as whether the action was
     * handled.
     */
    public static class ChatRoomEditorListener implements TextView.OnEditorActionListener {
        private BarrageViewModel chatRoom;

        public ChatRoomEditorListener withChatRoom(BarrageViewModel chatRoom) {
            this.chatRoom = chatRoom;
            return chatRoom == null ? null : this;
        }

        @Override
        public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
            return this.chatRoom.onEditorAction(view, actionId, event);
        }
    }

    /**
     * Forwards clicks to the model's onBarrageToggle; executeBindings attaches it to sendButton.
     */
    public static class ChatRoomSecondaryClickListener implements View.OnClickListener {
        private BarrageViewModel chatRoom;

        public ChatRoomSecondaryClickListener withChatRoom(BarrageViewModel chatRoom) {
            this.chatRoom = chatRoom;
            return chatRoom == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.chatRoom.onBarrageToggle(view);
        }
    }
}
