package io.dcloud.common.core;

/**
 * Generic callback receiving a code and data.
 */
public interface CallbackHandler {
    /**
     * ResultCodes extends this interface and defines RESULT_* int values for code.
     */
    Object onCallBack(int code, Object data);
}
