/*
 * Callback for system events: onExecute receives one SystemEvent constant with an untyped payload
 * and returns a boolean to its caller.
 */
package io.dcloud.common.core;

public interface EventListener{
	public enum SystemEvent{
		AllSystemEvent,
		onActivityResult, 
		onCreateOptionMenu, 
		
		
		onKeyDown, onKeyUp, onSaveInstanceState, onKeyLongPress,
		onStart, 
		onResume,
		onWebAppStop, onStop, onPause, onDeviceNetChanged, onSimStateChanged, onNewIntent,
		onConfigurationChanged,
		/**键盘展示*/
		onKeyboardShow,
		/**键盘隐藏*/
		onKeyboardHide,
	}

	public boolean onExecute(SystemEvent event, Object obj);
}
