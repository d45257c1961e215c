/*
 * Makes a LoginPresenter the click handler for the two login buttons of the login screen.
 * setHandler or setVariable(2, ...) stores the presenter and marks bit 0 dirty. executeBindings
 * then gives both buttons one shared listener that passes each click, with the clicked view, to
 * the presenter's onClick. Nothing here is observed, so the listeners change only when a handler
 * is set or everything is invalidated.
 */
package com.torrafen.moho.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrafen.moho.R;
import com.torrafen.moho.v3.activities.base2.LoginPresenter;

public class LoginActivityBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These views are found by id rather than by tag; the logo and wx text views get slots 3 and 4
     * this way and are never bound to data.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_logo, 3);
        sViewsWithIds.put(R.id.tv_wx, 4);
    }

    public final ImageView qqLoginButton;
    public final ImageView logoImage;
    public final RelativeLayout loginContainer;
    public final RelativeLayout wxLoginButton;
    public final TextView wxText;
    private LoginPresenter handler;
    // cached listener, reused across rebinds
    private OnClickListenerImpl clickListener;
    // bit 0: handler changed, bit 1: everything invalidated
    private long dirtyFlags = -1;

    public LoginActivityBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observable slots: nothing here listens for changes, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.qqLoginButton = (ImageView) bindings[1];
        this.qqLoginButton.setTag(null);
        // Views found by id never have their tags cleared, unlike the tagged views around them.
        this.logoImage = (ImageView) bindings[3];
        this.loginContainer = (RelativeLayout) bindings[0];
        this.loginContainer.setTag(null);
        this.wxLoginButton = (RelativeLayout) bindings[2];
        this.wxLoginButton.setTag(null);
        this.wxText = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 lies inside mask 0x3, so the first pass sets the listeners on both buttons.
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
            case 2: {
                setHandler(((LoginPresenter) (variable)));
                return true;
            }
        }
        return false;
    }

    public void setHandler(LoginPresenter handler) {
        // No updateRegistration: the presenter is only stored and is not observed.
        this.handler = handler;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public LoginPresenter getHandler() {
        return handler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot is taken and cleared under the lock, so a handler set while listeners are
        // applied triggers another pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.torrafen.moho.binding.LoginActivityBinding.OnClickListenerImpl HandlerHandlerOnClickAndroidViewViewOnClickListener = null;
        com.torrafen.moho.v3.activities.base2.LoginPresenter Handler = null;
        Handler = getHandler();
        if ((dirtyFlags & 0x3L) != 0) {
            if (Handler != null) {
                // The listener is created once and then reused, so a rebind only changes the
                // presenter it forwards to.
                if (clickListener == null) {
                    clickListener = new com.torrafen.moho.binding.LoginActivityBinding.OnClickListenerImpl();
                }
                // With a null handler this line is skipped, so the local stays null and both
                // buttons get a null listener, which removes any earlier one.
                HandlerHandlerOnClickAndroidViewViewOnClickListener = clickListener.setHandler(Handler);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Both buttons share one listener, and the presenter's onClick receives the clicked
            // view.
            this.qqLoginButton.setOnClickListener(HandlerHandlerOnClickAndroidViewViewOnClickListener);
            this.wxLoginButton.setOnClickListener(HandlerHandlerOnClickAndroidViewViewOnClickListener);
        }
    }

    public static LoginActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LoginActivityBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return ((LoginActivityBinding) (DataBindingUtil.inflate(inflater, R.layout.login_activity, root, attachToRoot, bindingComponent)));
    }

    public static LoginActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static LoginActivityBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.login_activity, null, false), bindingComponent);
    }

    public static LoginActivityBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LoginActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view whose tag equals this exact string is accepted; any other view throws a
        // RuntimeException that quotes the tag it found.
        if (!"layout-v2/login_activity_0".equals(view.getTag())) {
            throw new RuntimeException(("view tag isn't correct on view:" + view.getTag()));
        }
        return new LoginActivityBinding(bindingComponent, view);
    }

    /**
     * Static nested listener that holds only the presenter it forwards clicks to.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private LoginPresenter value;

        // returns null when there is no handler, so no listener gets set
        public OnClickListenerImpl setHandler(LoginPresenter value) {
            this.value = value;
            return ((value) == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            this.value.onClick(view);
        }
    }
}
