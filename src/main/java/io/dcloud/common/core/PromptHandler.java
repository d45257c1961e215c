package io.dcloud.common.core;

import org.json.JSONArray;

/**
 * Prompt handler interface.
 */
public interface PromptHandler {

	/**
	 * The deprecated form takes arguments as a String. promptWithArray takes a JSONArray instead.
	 */
	@Deprecated
	String promptDeprecated(String message, String defaultValue, String arguments);

	/**
	 * Handles a prompt.
	 *
	 * @param msg The message
	 * @param defVal The default value
	 * @return The result value
	 */
	String prompt(String msg, String defVal);

	/**
	 * Handles a prompt with an argument array.
	 *
	 * @param msg The message
	 * @param defVal The default value
	 * @param arguments Additional arguments
	 * @return The result value
	 */
	String promptWithArray(String msg, String defVal, JSONArray arguments);
}
