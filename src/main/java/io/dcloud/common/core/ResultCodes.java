/*
 * Adds result codes to CallbackHandler: RESULT_NONE is -1, then seven codes running from 0 to 6.
 */
package io.dcloud.common.core;

/**
 * Result code callback interface.
 */
public interface ResultCodes extends io.dcloud.common.core.CallbackHandler {

	int RESULT_NONE = -1;

	int RESULT_OK = 0;

	int RESULT_PENDING = 1;

	int RESULT_CANCEL = 2;

	int RESULT_ERROR = 3;

	int RESULT_TIMEOUT = 4;

	int RESULT_DENIED = 5;

	int RESULT_UNKNOWN = 6;
}
