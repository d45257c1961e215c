package io.dcloud.common.core;

import java.util.ArrayList;

import io.dcloud.common.adapter.app.TaskDispatcher;

/**
 * Listener registry for targeted and global notification dispatch.
 *
 * Components register listeners with optional targets (for filtered delivery)
 * or as global listeners. notifyTargeted() only delivers to matching targets.
 */
public class ListenerRegistry {

	public static abstract class BaseTargetedListener implements NotifyCallback {

		/**
		 * Matched with equals() in notifyTargeted. A null target on the notify side never matches.
		 */
		Object target;

		public BaseTargetedListener(Object target) {
			this.target = target;
		}

		@Override
		public abstract void onNotify(Object data);
	}

	/** Global listener list — all registered notify callbacks. */
	public static ArrayList<NotifyCallback> listeners = new ArrayList<NotifyCallback>();

	// -- Registration --

	/** Register a notify listener */
	public static void register(NotifyCallback listener) {
		// Duplicates are allowed, and a listener added twice is notified twice.
		// ArrayList.remove(Object) drops only the first occurrence.
		listeners.add(listener);
	}

	/** Unregister a notify listener */
	public static void unregister(NotifyCallback listener) {
		listeners.remove(listener);
	}

	// -- Notification --

	/**
	 * Deliver a notification to the registered listeners.
	 *
	 * Flow:
	 * 1. Iterate all registered listeners
	 * 2. If listener is a BaseTargetedListener, only deliver when target matches
	 * 3. Plain listeners receive the notification when data is not null
	 *
	 * @param target Target identifier for filtered delivery
	 * @param data   Notification data object
	 */
	public static void notifyTargeted(Object target, final Object data) {
		try {
			// If the list changes while this loop runs, the iterator throws
			// ConcurrentModificationException. The catch below prints it, and the remaining
			// listeners are skipped.
			for (NotifyCallback listener : listeners) {
				if (listener instanceof BaseTargetedListener) {
					BaseTargetedListener tl = (BaseTargetedListener) listener;
					// A null target reaches no targeted listener, whatever its own target is.
					if (target != null && target.equals(tl.target)) {
						// Targeted match — deliver notification
						TaskDispatcher.dispatch(new TaskDispatcher.Task() {
							@Override
							public void run(Object x) {
								((NotifyCallback) x).onNotify(data);
							}
						}, listener);
					}
				} else {
					// Non-targeted listener — deliver when there is data
					if (data != null) {
						// Plain listeners never receive null data, so notifyAll(null) delivers
						// nothing at all.
						TaskDispatcher.dispatch(new TaskDispatcher.Task() {
							@Override
							public void run(Object x) {
								((NotifyCallback) x).onNotify(data);
							}
						}, listener);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deprecated: notify all non-targeted listeners.
	 */
	@Deprecated
	public static void notifyAll(Object data) {
		// The null target restricts delivery to non-targeted listeners, and then only when data is
		// not null.
		notifyTargeted(null, data);
	}

	/**
	 * Listener interface for notification callbacks.
	 */
	@Deprecated
	public interface NotifyCallback {
		void onNotify(Object data);
	}
}
