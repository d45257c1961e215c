package io.dcloud.common.core;

/**
 * Intent handler interface.
 */
public interface IntentHandler {

	/**
	 * Handle an intent with context.
	 *
	 * @param ctx The context
	 * @param intent The intent
	 */
	void handleIntent(android.content.Context ctx, android.content.Intent intent);
}
