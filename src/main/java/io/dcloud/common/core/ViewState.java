/*
 * Models a view's lifecycle as six byte states, from STATE_NEW (0) to STATE_CLOSED (5), with show,
 * hide and close callbacks, a parent proxy and ValueCallback state listeners.
 */
package io.dcloud.common.core;

/**
 * ViewState — interface for view lifecycle callbacks.
 */
public interface ViewState {

	public static final byte STATE_NEW = 0;

	public static final byte STATE_LOADING = 1;

	public static final byte STATE_READY = 2;

	public static final byte STATE_ACTIVE = 3;

	public static final byte STATE_HIDDEN = 4;

	public static final byte STATE_CLOSED = 5;

	void onStateEnter();

	byte getState();

	void addStateListener(ValueCallback cb);

	void setParent(WebViewProxy proxy);

	void removeStateListener(ValueCallback proxy);

	void onShow();

	void onHide();

	void onClose();
}
