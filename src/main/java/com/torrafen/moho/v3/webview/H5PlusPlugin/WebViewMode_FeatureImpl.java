/*
 * Implements a FeatureModule whose execute answers only the "test" action, returning a value
 * wrapped by JSUtil.wrapJsVar. Every other action yields null, and init and dispose do nothing.
 */
package com.torrafen.moho.v3.webview.H5PlusPlugin;

import io.dcloud.common.core.AbstractComponent;
import io.dcloud.common.core.WebViewContext;
import io.dcloud.common.core.FeatureModule;
import io.dcloud.common.util.JSUtil;

public class WebViewMode_FeatureImpl implements FeatureModule {
	public WebViewMode_FeatureImpl() {
	}


	// A non-null result is passed back to the caller; null returns nothing.
	@Override
	public String execute(WebViewContext pWebview, String pAction, String[] pArgs) {
		String result = null;

		if("test".equals(pAction)) {
			result = JSUtil.wrapJsVar("xxxxxxxxxx");
		}
		return result;
	}

	@Override
	public void init(AbstractComponent pComponent, String pId) {
	}

	@Override
	public void dispose(String pId) {
	}

}
