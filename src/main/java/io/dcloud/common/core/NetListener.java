/*
 * Callback for a network task: told each NetState change with a success flag, and handed the
 * response stream.
 */
package io.dcloud.common.core;

import java.io.InputStream;

public interface NetListener {
	void onNetState(NetState state, boolean taskOK);

	int readStream(InputStream netStream) throws Exception;

	void onStream(InputStream netStream);

	/**
	 * 网络的运行状态
	 */
	static public enum NetState {
		NET_INIT,
		NET_REQUEST_BEGIN,
		NET_TIMEOUT, 
		NET_CONNECTED, 
		NET_ERROR,
		NET_HANDLE_BEGIN, 
		NET_HANDLE_ING, 
		NET_HANDLE_END, 
		NET_PAUSE,
	}
}
