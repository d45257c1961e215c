package io.dcloud.common.core;

/**
 * Generic value callback interface.
 */
public interface ValueCallback {
	/**
	 * Same shape as ValueProvider.request: a String key and an Object in, an Object out.
	 */
	Object onValue(String key, Object args);
}
