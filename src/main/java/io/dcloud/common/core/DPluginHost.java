/*
 * Adds an init step taking a Context and an Activity to the lifecycle and FeatureModule plugin
 * contracts.
 */
package io.dcloud.common.core;

import android.app.Activity;
import android.content.Context;

/**
 * Plugin host interface.
 */
public interface DPluginHost extends LifecycleListener, FeatureModule {

	void initDPlugin(android.content.Context context, Activity activity);

	Activity getDPluginActivity();

	Context getDPluginContext();

}
