/*
 * Binds the v3_fragment_fourth_personal layout to a ProfileEditPresenter. It finds the views,
 * watches four observable fields on the presenter and pushes their values into the nickname input,
 * the avatar image, the logout button and the save button. Each change sets a bit in mDirtyFlags,
 * and a later executeBindings pass takes and clears those bits under the lock, then refreshes only
 * the views whose mask matches. Click and editor-action events go back to the presenter through
 * two reusable listener objects. The static inflate and bind methods create the binding, and the
 * constructor ends with invalidateAll so the first pass refreshes every bound view.
 */
package com.torrafen.moho.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrafen.moho.R;
import com.torrafen.moho.v3.fragment.detail.VideoDetailViewModel;
import com.torrafen.moho.v3.fragment.fourth.update.ProfileEditPresenter;

public class FourthPersonalBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps resource ids to slots 6 to 11 of the bindings array, for views found by id only; slots
     * 0 to 5 are views carrying binding tags.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar_container, 6);
        sViewsWithIds.put(R.id.title_left, 7);
        sViewsWithIds.put(R.id.title_center, 8);
        sViewsWithIds.put(R.id.tv_basic_info, 9);
        sViewsWithIds.put(R.id.rl_history, 10);
        sViewsWithIds.put(R.id.tv_nickname, 11);
    }
    public final EditText nicknameInput;
    public final ImageView avatarImage;
    public final RelativeLayout avatarRow;
    public final RelativeLayout headerRow;
    public final RelativeLayout historyRow;
    public final TextView logoutButton;
    public final RelativeLayout titleBar;
    public final TextView titleCenter;
    public final TextView titleLeft;
    public final TextView basicInfoText;
    public final TextView saveButton;
    public final TextView nicknameText;
    // variables
    private ProfileEditPresenter viewModel;
    // listeners
    private ClickListener mClickListener;
    private EditorActionListener mEditorListener;
    /**
     * Holds the watcher last added to nicknameInput, so the next rebind can remove it before
     * adding the presenter's current one; without this, watchers would pile up on the input.
     */
    private TextWatcher mTextWatcher;
    // Dirty flags
    private long mDirtyFlags = -1;

    public FourthPersonalBinding(DataBindingComponent bindingComponent, View root) {
        // The 4 reserves four observable slots, matching local field ids 0 to 3 used by
        // updateRegistration and dispatched in onFieldChange; the 12 passed to mapBindings is 6
        // tagged views plus 6 found by id.
        super(bindingComponent, root, 4);
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.nicknameInput = (EditText) bindings[4];
        // Removes the binding tag the layout used to locate this view, once the view is stored in
        // its field.
        this.nicknameInput.setTag(null);
        this.avatarImage = (ImageView) bindings[3];
        this.avatarImage.setTag(null);
        this.avatarRow = (RelativeLayout) bindings[2];
        this.avatarRow.setTag(null);
        this.headerRow = (RelativeLayout) bindings[0];
        this.headerRow.setTag(null);
        // historyRow, the title views, basicInfoText and nicknameText are looked up by id only and
        // never receive values here, so no tag is cleared on them.
        this.historyRow = (RelativeLayout) bindings[10];
        this.logoutButton = (TextView) bindings[1];
        this.logoutButton.setTag(null);
        this.titleBar = (RelativeLayout) bindings[6];
        this.titleCenter = (TextView) bindings[8];
        this.titleLeft = (TextView) bindings[7];
        this.basicInfoText = (TextView) bindings[9];
        this.saveButton = (TextView) bindings[5];
        this.saveButton.setTag(null);
        this.nicknameText = (TextView) bindings[11];
        setRootTag(root);
        // Schedules the first pass, which can run before a presenter is set; with a null presenter
        // every listener becomes null and the texts null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Bits used by executeBindings: 0x1 clearVisibility changed, 0x2 avatarUrlField, 0x4
        // logoutLabel, 0x8 nicknameField, 0x10 a new presenter was set, 0x20 full refresh. This
        // assignment replaces the bits instead of OR-ing, and 0x20 alone is enough because every
        // view mask below includes it, e.g. 0x31 and 0x38.
        synchronized (this) {
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is still waiting for executeBindings.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 2 is handled and routed to setViewModel; any other id returns false so
        // the caller knows it was not accepted.
        switch (variableId) {
        case 2 :
            setViewModel((ProfileEditPresenter) variable);
        return true;
        }
        return false;
    }

    public void setViewModel(ProfileEditPresenter viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x10 is part of every mask in executeBindings, so a new presenter makes the
            // listeners, nickname, watcher and all four observables be re-read from it.
            mDirtyFlags |= 0x10L;
        }
        // Tells callbacks registered on this binding that variable 2 changed, then schedules the
        // refresh.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public ProfileEditPresenter getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 clearVisibility, 1
        // avatarUrlField, 2 logoutLabel, 3 nicknameField. Returning true marks the binding dirty;
        // false means nothing needs rebinding.
        switch (localFieldId) {
        case 0 :
            return onChangeViewModelCount((ObservableInt) object, fieldId);
        case 1 :
            return onChangeViewModelAvatar((ObservableField<String>) object, fieldId);
        case 2 :
            return onChangeViewModelSaveText((ObservableField<String>) object, fieldId);
        case 3 :
            return onChangeViewModelHint((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCount(ObservableInt ViewModelCount, int fieldId) {
        // Only fieldId 0, the whole-value change an ObservableInt reports when set, dirties the
        // view; other ids return false.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelAvatar(ObservableField<String> ViewModelAvatar, int fieldId) {
        // Same rule as above with bit 0x2, which refreshes only the avatar image.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelSaveText(ObservableField<String> ViewModelSaveText, int fieldId) {
        // Same rule with bit 0x4, which refreshes only the save button text.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelHint(ObservableField<String> ViewModelHint, int fieldId) {
        // Same rule with bit 0x8, which refreshes only the input hint.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits in one locked step means a change arriving while this
            // pass runs sets fresh bits for a later pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelCountGet = 0;
        ObservableField<String> viewModelAvatar = null;
        ObservableField<String> viewModelSaveText = null;
        String ViewModelNickname = null;
        String viewModelHintGet = null;
        ProfileEditPresenter viewModel = this.viewModel;
        String viewModelAvatarGet = null;
        ObservableField<String> viewModelHint = null;
        TextWatcher ViewModelTextWatcher = null;
        String viewModelSaveTextGet = null;
        ObservableInt viewModelCount = null;
        EditorActionListener viewModelTextViewOnEditorActionViewModelNicknameInputCom = null;
        ClickListener viewModelOnClickAndroidViewViewOnClickListene = null;

        // 0x3f covers all six bits; each read below runs only when its own mask matches. Example:
        // if only avatarUrlField changed, dirtyFlags is 0x2, so 0x31, 0x30, 0x34 and 0x38 each
        // give zero except 0x32, and only the avatar URL is read and loaded.
        if ((dirtyFlags & 0x3fL) != 0) {


                if ((dirtyFlags & 0x31L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.clearVisibility
                        viewModelCount = viewModel.clearVisibility;
                    }
                    // Called even when the presenter is null, passing null, which drops the
                    // listener on the previous field; with a value it starts listening, so later
                    // changes come back through onFieldChange slot 0.
                    updateRegistration(0, viewModelCount);
                    // viewModelCountGet stays 0 when the field or presenter is missing, and 0 is
                    // View.VISIBLE, so the logout button then shows.
                    if (viewModelCount != null) {
                        // read viewModel.clearVisibility.get()
                        viewModelCountGet = viewModelCount.get();
                    }
                }
            if ((dirtyFlags & 0x30L) != 0) {

                    // With a null presenter all four values stay null. Each listener object is
                    // created once and re-pointed at the current presenter on every pass.
                    if (viewModel != null) {
                        // read (viewModel::onClick)
                        viewModelOnClickAndroidViewViewOnClickListene = (((mClickListener == null) ? (mClickListener = new ClickListener()) : mClickListener).setViewModel(viewModel));
                        // read (viewModel::onEditorAction)
                        viewModelTextViewOnEditorActionViewModelNicknameInputCom = (((mEditorListener == null) ? (mEditorListener = new EditorActionListener()) : mEditorListener).setViewModel(viewModel));
                        // read viewModel.getNickname()
                        ViewModelNickname = viewModel.getNickname();
                        // read viewModel.getTextWatcher()
                        ViewModelTextWatcher = viewModel.getTextWatcher();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.avatarUrlField
                        viewModelAvatar = viewModel.avatarUrlField;
                    }
                    // Slot 1 registration, with the same null handling as slot 0.
                    updateRegistration(1, viewModelAvatar);
                    if (viewModelAvatar != null) {
                        // read viewModel.avatarUrlField.get()
                        viewModelAvatarGet = viewModelAvatar.get();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.logoutLabel
                        viewModelSaveText = viewModel.logoutLabel;
                    }
                    updateRegistration(2, viewModelSaveText);
                    if (viewModelSaveText != null) {
                        // read viewModel.logoutLabel.get()
                        viewModelSaveTextGet = viewModelSaveText.get();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.nicknameField
                        viewModelHint = viewModel.nicknameField;
                    }
                    updateRegistration(3, viewModelHint);
                    if (viewModelHint != null) {
                        // read viewModel.nicknameField.get()
                        viewModelHintGet = viewModelHint.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x30L) != 0) {

            this.nicknameInput.setOnEditorActionListener(viewModelTextViewOnEditorActionViewModelNicknameInputCom);
            // The old watcher is removed before setText and the new one added after it, so writing
            // the presenter's nickname into the input fires neither watcher.
            if (mTextWatcher != null) {
                this.nicknameInput.removeTextChangedListener(mTextWatcher);
            }
            mTextWatcher = ViewModelTextWatcher;
            TextViewBindingAdapter.setText(this.nicknameInput, ViewModelNickname);
            if (ViewModelTextWatcher != null) {
                this.nicknameInput.addTextChangedListener(ViewModelTextWatcher);
            }
            // All three clickable views share one listener, so the presenter's onClick must tell
            // them apart by the View it receives.
            this.avatarRow.setOnClickListener(viewModelOnClickAndroidViewViewOnClickListene);
            this.logoutButton.setOnClickListener(viewModelOnClickAndroidViewViewOnClickListene);
            this.saveButton.setOnClickListener(viewModelOnClickAndroidViewViewOnClickListene);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // The hint comes from nicknameField while the input text came from getNickname, so the
            // two change independently.
            this.nicknameInput.setHint(viewModelHintGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // The URL may be null when the presenter or its field is missing.
            VideoDetailViewModel.loadAvatar(this.avatarImage, viewModelAvatarGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // The int from clearVisibility goes straight to setVisibility, so it must be
            // View.VISIBLE, INVISIBLE or GONE.
            this.logoutButton.setVisibility(viewModelCountGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // The save button's text comes from logoutLabel.
            TextViewBindingAdapter.setText(this.saveButton, viewModelSaveTextGet);
        }
    }
    // Listener Stub Implementations
    public static class ClickListener implements View.OnClickListener {
        private ProfileEditPresenter viewModel;
        /**
         * Returns itself for a real presenter and null otherwise, so the result can go straight to
         * setOnClickListener and clears the listener when no presenter is set.
         */
        public ClickListener setViewModel(ProfileEditPresenter viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {

            // Forwards each click to the presenter last passed to setViewModel.
            this.viewModel.onClick(arg0);

        }
    }
    public static class EditorActionListener implements TextView.OnEditorActionListener {
        private ProfileEditPresenter viewModel;
        public EditorActionListener setViewModel(ProfileEditPresenter viewModel) {
            this.viewModel = viewModel;
            // Same null rule as ClickListener.setViewModel.
            return viewModel == null ? null : this;
        }

        @Override
        public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {

            // The presenter's return value decides whether the editor action counts as handled.
            return this.viewModel.onEditorAction(arg0, arg1, arg2);

        }
    }
    public static FourthPersonalBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; both overloads end up inflating the same layout.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FourthPersonalBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,  DataBindingComponent bindingComponent) {
        return (FourthPersonalBinding)DataBindingUtil.inflate(inflater, R.layout.v3_fragment_fourth_personal, root, attachToRoot, bindingComponent);
    }
    public static FourthPersonalBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FourthPersonalBinding inflate(LayoutInflater inflater,  DataBindingComponent bindingComponent) {
        // Inflates with no parent and then binds, so the root gets no parent layout params.
        return bind(inflater.inflate(R.layout.v3_fragment_fourth_personal, null, false), bindingComponent);
    }
    public static FourthPersonalBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FourthPersonalBinding bind(View view,  DataBindingComponent bindingComponent) {
        // The root must carry this layout's binding tag; a view from another layout fails here
        // with a RuntimeException naming the tag found.
        if (!"layout-v3/v3_fragment_fourth_personal_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FourthPersonalBinding(bindingComponent, view);
    }
}
