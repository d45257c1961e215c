/*
 * Binds the v3_fragment_me layout to a UserProfileFragment. Five row views share one click
 * listener, five text views get strings from getters, and the avatar and displayed name come from
 * the object's observable user field. A change to that field sets bit 0x1, a new object sets 0x2
 * and invalidateAll sets 0x4; when only 0x1 is set, executeBindings refreshes just the avatar and
 * name. The name is the user's username, or getUserName() from the object when the username is
 * null.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrafen.moho.R;
import com.torrafen.moho.data.pojo.User;
import com.torrafen.moho.v3.fragment.detail.VideoDetailViewModel;
import com.torrafen.moho.v3.fragment.fourth.update.UserProfileFragment;

public class MeBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null because every one of the 13 views is found through its binding tag, none by id
        // alone.
        sViewsWithIds = null;
    }
    public final RelativeLayout accountRow;
    public final ImageView avatarImage;
    public final RelativeLayout avatarRow;
    private final LinearLayout headerLayout;
    public final TextView genderText;
    private final TextView signatureText;
    public final RelativeLayout phoneRow;
    private final TextView nicknameText;
    public final RelativeLayout nicknameRow;
    private final TextView phoneText;
    public final RelativeLayout signatureRow;
    private final TextView emailText;
    public final TextView usernameText;
    // variables
    private UserProfileFragment viewModel;
    // listeners
    private ClickListener mClickListener;
    // Dirty flags
    private long mDirtyFlags = -1;

    public MeBinding(DataBindingComponent bindingComponent, View root) {
        // One observable slot, id 0, for the user field.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.accountRow = (RelativeLayout) bindings[7];
        this.accountRow.setTag(null);
        this.avatarImage = (ImageView) bindings[2];
        this.avatarImage.setTag(null);
        this.avatarRow = (RelativeLayout) bindings[1];
        this.avatarRow.setTag(null);
        this.headerLayout = (LinearLayout) bindings[0];
        this.headerLayout.setTag(null);
        this.emailText = (TextView) bindings[8];
        this.emailText.setTag(null);
        this.genderText = (TextView) bindings[4];
        this.genderText.setTag(null);
        this.nicknameRow = (RelativeLayout) bindings[11];
        this.nicknameRow.setTag(null);
        this.nicknameText = (TextView) bindings[12];
        this.nicknameText.setTag(null);
        this.phoneRow = (RelativeLayout) bindings[9];
        this.phoneRow.setTag(null);
        this.phoneText = (TextView) bindings[6];
        this.phoneText.setTag(null);
        this.signatureRow = (RelativeLayout) bindings[5];
        this.signatureRow.setTag(null);
        this.signatureText = (TextView) bindings[10];
        this.signatureText.setTag(null);
        this.usernameText = (TextView) bindings[3];
        this.usernameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bits: 0x1 user field changed, 0x2 new object set, 0x4 full refresh. 0x4 lies in both
            // masks used below, 0x6 and 0x7, so it refreshes everything.
            mDirtyFlags = 0x4L;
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
        // Only variable id 2 is handled; any other id returns false.
        switch (variableId) {
        case 2 :
            setViewModel((UserProfileFragment) variable);
        return true;
        }
        return false;
    }

    public void setViewModel(UserProfileFragment viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x2 matches both the 0x6 block (listeners and titles) and the 0x7 block (user,
            // avatar, name).
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public UserProfileFragment getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the user field registered in executeBindings.
        switch (localFieldId) {
        case 0 :
            return onChangeViewModelUser((ObservableField<User>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUser(ObservableField<User> ViewModelUser, int fieldId) {
        // Only fieldId 0, reported when the ObservableField is set, dirties the binding.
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Bits are taken and cleared together under the lock, so a change during this pass
            // schedules another.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelTaskTitleGet = null;
        String viewModelSettingTitleGet = null;
        String viewModelSubtitleGet = null;
        String viewModelClassroomTitleGet = null;
        String userUsername = null;
        String userPHeadUrl = null;
        String viewModelMessageTitleGet = null;
        User viewModelUserGet = null;
        boolean userUsernameIsNull = false;
        String viewModelDefaultUsername = null;
        String usernameDisplayText = null;
        ClickListener viewModelOnClickAndroidViewViewOnClickListene = null;
        ObservableField<User> viewModelUser = null;
        UserProfileFragment viewModel = this.viewModel;

        // Example: a user change alone gives dirtyFlags 0x1; 0x6 & 0x1 is zero, so listeners and
        // titles are left alone, while the user is re-read and the avatar and name refreshed.
        if ((dirtyFlags & 0x7L) != 0) {

                if ((dirtyFlags & 0x6L) != 0) {

                    // With a null object the listener and all five titles stay null and are
                    // written as null below.
                    if (viewModel != null) {
                        // read (viewModel::onClick)
                        viewModelOnClickAndroidViewViewOnClickListene = (((mClickListener == null) ? (mClickListener = new ClickListener()) : mClickListener).setViewModel(viewModel));
                        // read viewModel.taskTitle
                        viewModelTaskTitleGet = (viewModel.getTaskTitle());
                        // read viewModel.settingTitle
                        viewModelSettingTitleGet = (viewModel.getSettingTitle());
                        // read viewModel.classroomTitle
                        viewModelClassroomTitleGet = (viewModel.getClassroomTitle());
                        // read viewModel.messageTitle
                        viewModelMessageTitleGet = (viewModel.getMessageTitle());
                        // read viewModel.subtitle
                        viewModelSubtitleGet = (viewModel.getSubtitle());
                    }
                }

                // Read outside the 0x6 check so a user change alone (0x1) still reaches it.
                if (viewModel != null) {
                    // read viewModel.user
                    viewModelUser = viewModel.user;
                }
                // Passing null when there is no object or field drops the listener on the previous
                // one; a value starts listening, so set calls return through onFieldChange.
                updateRegistration(0, viewModelUser);
                if (viewModelUser != null) {
                    // read viewModel.user.get()
                    viewModelUserGet = viewModelUser.get();
                }

                // A missing user, whether from a null object, field or value, leaves username and
                // pHeadUrl null, so the name falls back and the avatar loads with a null URL.
                if (viewModelUserGet != null) {
                    // read viewModel.user.get().username
                    userUsername = viewModelUserGet.username;
                    // read viewModel.user.get().pHeadUrl
                    userPHeadUrl = viewModelUserGet.pHeadUrl;
                }
                // If the user has no username, 0x10 is added and getUserName is read. If a
                // username is present, 0x8 is added and the default is never fetched.
                userUsernameIsNull = userUsername == null;
                if((dirtyFlags & 0x7L) != 0) {
                    if(userUsernameIsNull) {
                            // These bits go into the local copy only, never into mDirtyFlags, so
                            // they last just for this pass.
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
        }
        // the fallback text is only read when there is no username
        if ((dirtyFlags & 0x10L) != 0) {

                if (viewModel != null) {
                    // Read only when 0x10 was set above, i.e. the username is null; a null object
                    // leaves the fallback null too.
                    viewModelDefaultUsername = viewModel.getUserName();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

                // A non-null username always wins; the fallback from getUserName() is used only
                // when the username is null.
                usernameDisplayText = ((userUsernameIsNull) ? (viewModelDefaultUsername) : (userUsername));
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {

            // All five rows share one listener, so the object's onClick must tell them apart by
            // the View passed in.
            this.accountRow.setOnClickListener(viewModelOnClickAndroidViewViewOnClickListene);
            this.avatarRow.setOnClickListener(viewModelOnClickAndroidViewViewOnClickListene);
            this.phoneRow.setOnClickListener(viewModelOnClickAndroidViewViewOnClickListene);
            this.signatureRow.setOnClickListener(viewModelOnClickAndroidViewViewOnClickListene);
            this.nicknameRow.setOnClickListener(viewModelOnClickAndroidViewViewOnClickListene);
            // Each text view takes the getter the code pairs it with: emailText getClassroomTitle,
            // genderText getSubtitle, nicknameText getSettingTitle, phoneText getTaskTitle,
            // signatureText getMessageTitle.
            TextViewBindingAdapter.setText(this.emailText, viewModelClassroomTitleGet);
            TextViewBindingAdapter.setText(this.genderText, viewModelSubtitleGet);
            TextViewBindingAdapter.setText(this.nicknameText, viewModelSettingTitleGet);
            TextViewBindingAdapter.setText(this.phoneText, viewModelTaskTitleGet);
            TextViewBindingAdapter.setText(this.signatureText, viewModelMessageTitleGet);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs on any of the three bits, so a user change refreshes the avatar even when only
            // the name differs.
            VideoDetailViewModel.loadAvatar(this.avatarImage, userPHeadUrl);
            TextViewBindingAdapter.setText(this.usernameText, usernameDisplayText);
        }
    }
    // Listener Stub Implementations
    public static class ClickListener implements View.OnClickListener {
        private UserProfileFragment viewModel;
        public ClickListener setViewModel(UserProfileFragment viewModel) {
            this.viewModel = viewModel;
            // Returns null for a null object so the rows' click listeners are cleared.
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {

            // Forwards each click to the object last passed to setViewModel.
            this.viewModel.onClick(arg0);

        }
    }
    public static MeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static MeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,  DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil with the given component.
        return (MeBinding)DataBindingUtil.inflate(inflater, R.layout.v3_fragment_me, root, attachToRoot, bindingComponent);
    }
    public static MeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static MeBinding inflate(LayoutInflater inflater,  DataBindingComponent bindingComponent) {
        // Inflates with no parent and binds the result.
        return bind(inflater.inflate(R.layout.v3_fragment_me, null, false), bindingComponent);
    }
    public static MeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static MeBinding bind(View view,  DataBindingComponent bindingComponent) {
        // The root must carry this layout's binding tag, otherwise a RuntimeException names the
        // tag found.
        if (!"layout-v3/v3_fragment_me_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MeBinding(bindingComponent, view);
    }
}
