/*
 * Wraps one WebView with its page data: URL, title, name, id, type, app id, version, user agent
 * and headers. Pages load by URL, optionally through a PromptHandler or a WebLoader load callback.
 * Script runs from a JSON body plus a value, one string or two, or from a JSON array or object. It
 * also links back to its page proxy, entry and activity.
 */
package io.dcloud.common.core;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * WebViewContext — wraps a single WebView and its page state.
 */
public interface WebViewContext extends io.dcloud.common.core.ViewAttachable {

	// -- Header constants --
	public static final String USER_AGENT_HEADER = "User-Agent";

	/**
	 * Standard HTTP header names: a server sends cookies in Set-Cookie and a client returns them
	 * in Cookie.
	 */
	public static final String SET_COOKIE_HEADER = "Set-Cookie";

	public static final String COOKIE_HEADER = "Cookie";

	void onWebViewReady();

	void setLoadState(int state);

	void addWebView(View view);

	void startAnimation(Animation animation);

	/**
	 * setListener and removeListener both take a ResultCodes callback, which is also a
	 * CallbackHandler.
	 */
	void setListener(ResultCodes listener);

	void dispatchObject(Object data);

	void loadUrl(String url);

	void loadWithPrompt(String url, PromptHandler handler);

	void loadWithCallback(String url, io.dcloud.common.adapter.ui.WebLoader.LoadCallback callback);

	/**
	 * The eval methods share a JSON body argument and differ only in what follows it.
	 */
	void evalWithValue(String jsonBody, Object data);

	void evalWithString(String jsonBody, String action);

	void evalWithTwoStrings(String jsonBody, String part1, String part2);

	void evalArray(JSONArray arr);

	void evalObject(JSONObject obj);

	void setFlag(boolean flag);

	Object getTag();

	void removeListener(ResultCodes listener);

	void sendJson(JSONObject data);

	void setTitle(String t);

	void setPair(String key, String value);

	String getUrl();

	void setUrl(String url);

	float getScale();

	void setHost(String host);

	float getDensity();

	void setPath(String path);

	String getName();

	void setName(String name);

	android.content.Context getContext();

	void setId(String id);

	void setType(String type);

	String getAppId();

	void setAppId(String id);

	String getVersion();

	void setVersion(String version);

	String getUserAgent();

	String getHeader(String key);

	WebViewProxy getPageController();

	void setStatus(String status);

	Entry getEntry();

	void setLabel(String label);

	Activity getActivity();

	boolean isLoaded();

	boolean isDestroyed();

	void reload();

	void stop();

	WebView getWebView();

	boolean canGoBack();

	String getTitle();

	boolean isVisible();
}
