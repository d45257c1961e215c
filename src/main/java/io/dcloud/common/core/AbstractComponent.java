package io.dcloud.common.core;

import android.content.Context;

/**
 * AbstractComponent — base class for app runtime components.
 */
public abstract class AbstractComponent implements Handler2 {

    // Application context — set by constructor
    protected Context mContext;

    // Reference to the owning app runtime
    protected AppRuntime mOwner;

    // Component name for identification
    protected String mName;

    // Whether the owner was already started when this component was created
    protected boolean mReady;

    // Manager type of this component
    protected ManagerType mType;

    /**
     * owner must not be null: the constructor calls owner.isStarted() and owner.getContext(), so a
     * null owner throws NullPointerException.
     */
    protected AbstractComponent(AppRuntime owner, String name, ManagerType type) {
        mContext = null;
        mOwner = null;
        mName = null;
        mReady = false;
        mOwner = owner;
        // mReady is a one-time snapshot of owner.isStarted(); it is not updated if the owner
        // starts later.
        mReady = mOwner.isStarted();
        mName = name;
        mType = type;
        mContext = owner.getContext();
    }

    /**
     * Checks whether this component has the specified manager type.
     */
    public final boolean matchesType(ManagerType type) {
        // Compares by reference, so a component built with a null type matches only a null
        // argument.
        return mType == type;
    }

    /**
     * Returns the application context.
     */
    public final Context getContext() {
        return mContext;
    }

    /**
     * Returns the owner's started state captured at construction.
     */
    public final boolean isReady() {
        return mReady;
    }

    /**
     * Called when a system event is received.
     * Default implementation does nothing.
     *
     * @param event System event identifier
     * @param data  Optional event data
     */
    public void onEvent(EventListener.SystemEvent event, Object data) {
        // Subclasses override to handle events
    }

    /**
     * Default implementation does nothing.
     */
    public void onDestroy() {
        // Optional override
    }
}
