/*
 * Gathers one service surface for the app runtime: receiver registration, keyed preferences both
 * flat and by group, toasts, messages and notifications, start, pause, resume and shutdown, and
 * swapping the content or preload view.
 */
package io.dcloud.common.core;

import android.content.IntentFilter;

/**
 * ReceiverManager — receiver registration, preferences, messages and content views.
 */
public interface ReceiverManager {

	void sendToEntry(Entry entry, String action, String tag, String data);

	void showToast(String message);

	void showMessage(String title, int type, int priority, String message);

	void setPreference(String key, String value);

	void createNotification(String title, String text, String ticker, int id, String packageName, String className);

	boolean isActive();

	String getPreference(String key, String defaultValue);

	void pause();

	void removePreference(String key);

	void resume();

	boolean hasPreference(String group, String key);

	/**
	 * putPreference takes only a group and a key with no value, and hasPreference and
	 * isPreferenceSet query that same pair.
	 */
	void putPreference(String group, String key);

	boolean isPreferenceSet(String group, String key);

	android.content.Context getContext();

	void start();

	void shutdown();

	void setViewAsContentView(android.view.View viewGraph);

	void setWebViewIntoPreloadView(android.view.View view);

	android.content.Intent registerReceiver(io.dcloud.runtime.app.receiver.AppReceiver receiver, IntentFilter filter);

	void unregisterReceiver(io.dcloud.runtime.app.receiver.AppReceiver receiver);

}
