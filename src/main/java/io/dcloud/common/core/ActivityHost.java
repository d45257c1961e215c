/*
 * Declares what an activity host exposes: its Activity, orientation, window flags, fullscreen,
 * title, foreground state, page stack, task queue and ViewController, mostly as getter and setter
 * pairs, and inherits the StateFlags and UIFlags constants.
 */
package io.dcloud.common.core;

/**
 * Activity host interface.
 */
public interface ActivityHost extends StateFlags, UIFlags {

	boolean isFinishing();

	int getOrientation();

	android.app.Activity getActivity();

	io.dcloud.common.adapter.app.LayoutNode getPageStack();

	/**
	 * Returns the ViewController of this activity.
	 */
	ViewController getViewController();

	TaskQueue getTaskQueue();

	boolean isInForeground();

	int getWindowFlags();

	void finishActivity();

	void setOrientation(int orientation);

	void setViewController(ViewController ctrl);

	void setPageStack(TaskQueue strQ);

	void setFullscreen(boolean full);

	void setWindowFlags(int flags);

	void setInForeground(boolean b);

	void setTitle(String title);

}
