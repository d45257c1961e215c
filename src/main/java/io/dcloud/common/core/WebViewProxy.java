/*
 * Couples a page view with its WebViewContext, renderer, entry, view controller and parent proxy.
 * Child-view attach and removal come from ViewAttachable and the lifecycle states from ViewState.
 */
package io.dcloud.common.core;

import android.graphics.Bitmap;
import android.view.View;

/**
 * WebViewProxy — proxy object wrapping a page view and its WebView context.
 */
public interface WebViewProxy extends io.dcloud.common.core.ViewAttachable, io.dcloud.common.core.ViewState {

	public static final byte TYPE_NORMAL = 0;

	public static final int MODE_DEFAULT = 0;

	public static final int MODE_ALTERNATE = 1;

	/**
	 * Type constants are bytes from 0 to 2, while mode and level constants are ints.
	 */
	public static final byte TYPE_SECONDARY = 1;

	public static final byte TYPE_TERTIARY = 2;

	public static final int LEVEL_TWO = 2;

	public static final int LEVEL_THREE = 3;

	// -- Setters --

	void setBitmap(byte colorType);

	/**
	 * Overloads setBitmap(byte); an int literal does not narrow to byte in a method call, so pass
	 * a byte value or a cast.
	 */
	void setBitmap(Bitmap fallback);

	void setName(String name);

	void bindView(View view, BitmapHolder screenshotData, CallbackHandler load, CallbackHandler render);

	void setStyle(io.dcloud.common.adapter.app.ViewStyle style);

	/**
	 * Takes the same load and render callbacks as bindView, with a name in place of the view and
	 * bitmap holder.
	 */
	void bindNamed(String name, CallbackHandler load, CallbackHandler render);

	void setVisible(boolean displayType);

	void setVisibleAnimated(boolean visible, boolean isTabFrame);

	// -- Getters --

	int getLevel();

	void setTitle(String html);

	WebViewContext getWebViewContext();

	io.dcloud.common.adapter.ui.Renderer getRenderer();

	Entry getEntry();

	AbstractComponent getPageState();

	android.content.Context getContext();

	View getView();

	ViewController getViewController();

	WebViewProxy getParentProxy();

}
