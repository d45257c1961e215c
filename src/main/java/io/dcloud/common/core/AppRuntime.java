package io.dcloud.common.core;

/**
 * AppRuntime — base interface for the DCloud app runtime.
 */
public interface AppRuntime {

	public interface StatusCodes {
		/**
		 * STATUS_NONE is -1, below the 0..2 range of the other statuses.
		 */
		int STATUS_NONE = -1;

		int STATUS_STARTING = 0;

		int STATUS_RUNNING = 1;

		int STATUS_STOPPED = 2;

	}

	/**
	 * Callback interface for core (runtime) lifecycle events.
	 */
	public interface CoreListener {
		void onCoreInitEnd(AppRuntime runtime);

		void onCoreReady(AppRuntime runtime);

		/**
		 * Unlike the other two callbacks, this one returns a boolean.
		 */
		boolean onCoreStop();
	}

	/**
	 * Gets the application context.
	 */
	android.content.Context getContext();

	/**
	 * Call a method on a registered runtime component.
	 *
	 * @param componentType The component type
	 * @param methodId      The method identifier
	 * @param args          Method arguments
	 * @return Method return value
	 */
	Object callRuntime(Handler2.ManagerType componentType, int methodId, Object args);

	void setStatus(String status);

	void setReady(boolean ready);

	boolean handleActivity(android.app.Activity activity, EventListener.SystemEvent event, Object data);

	/**
	 * AbstractComponent reads this once in its constructor and keeps the value as mReady.
	 */
	boolean isStarted();
}
