package io.dcloud.common.core;

import android.os.Bundle;

/**
 * Lifecycle listener interface for app lifecycle events.
 */
public interface LifecycleListener extends EventListener {

	void onPause();

	void onResume();

	/**
	 * Only onStart receives the context, saved state and args; the other callbacks take no
	 * arguments.
	 */
	void onStart(android.content.Context cx, Bundle savedInstanceState, String[] args);

	void onStop();
}
