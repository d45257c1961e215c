package com.torrafen.moho.utils;

/**
 * Generic callback interface
 */
public interface ValueCallback extends Callback {
    /**
     * value on action is completed
     * @param value
     */
    public void onValue(Object value);
}
