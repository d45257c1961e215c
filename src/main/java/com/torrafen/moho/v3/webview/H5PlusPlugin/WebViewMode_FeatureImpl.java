package com.torrafen.moho.v3.webview.H5PlusPlugin;

import io.dcloud.common.core.a_2;
import io.dcloud.common.core.ae;
import io.dcloud.common.core.n;
import io.dcloud.common.e.u;

public class WebViewMode_FeatureImpl implements n {
	public WebViewMode_FeatureImpl() {
	}


	// A non-null result is passed back to the caller; null returns nothing.
	@Override
	public String execute(ae pWebview, String pAction, String[] pArgs) {
		String result = null;

		if("test".equals(pAction)) {
			result = u.a("xxxxxxxxxx");
		}
		return result;
	}

	@Override
	public void init(a_2 pComponent, String pId) {
	}

	@Override
	public void dispose(String pId) {
	}

}
