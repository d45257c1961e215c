/*
 * Callback whose single method signals that an operation has completed.
 */
package com.torrafen.moho.utils;

public interface Callback{
    /**
     * 回调结束
     */
    public void onCompleted();
}
