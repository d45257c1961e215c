/*
 * Lets a caller reconfigure a client; NetworkModule decorates a fresh OkHttpClient.
 */
package com.torrafen.moho.api;

import android.support.annotation.NonNull;

import com.torrafen.moho.utils.Callback;

public interface ClientDecorator<T> extends Callback {
    @NonNull
    T decorate(@NonNull T client);
}
