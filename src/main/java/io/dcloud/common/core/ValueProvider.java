package io.dcloud.common.core;

/**
 * Value provider interface — generic key-value lookup.
 */
public interface ValueProvider {
	/**
	 * The fallback goes in defaultValue, and the result is an Object the caller must cast.
	 */
	Object request(String key, Object defaultValue);
}
