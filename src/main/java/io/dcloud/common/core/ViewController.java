package io.dcloud.common.core;

import android.view.View;

/**
 * Controller for entries, the content view and attached pages.
 */
public interface ViewController {

	WebViewProxy attachPage(WebViewProxy page);

	void setContentView(View view);

	/**
	 * addEntry, showEntry, hideEntry and removeEntry each take an Entry object rather than a View.
	 */
	void addEntry(Entry entry);

	boolean isVisible();

	void removeEntry(Entry entry);

	void showEntry(Entry entry);

	void hideEntry(Entry entry);

	View getView();
}
