package com.torrafen.moho.utils;

import android.support.annotation.NonNull;

import com.torrafen.moho.api.ClientDecorator;

/**
 * Empty ClientDecorator implementation will return same client passed to itself.
 */
public class IdentityTransformer implements ClientDecorator<okhttp3.OkHttpClient> {
    @NonNull
    @Override
    public okhttp3.OkHttpClient decorate(@NonNull okhttp3.OkHttpClient original) {
        // Returns the same client instance unchanged.
        return original;
    }

    /**
     * Nothing to release, so this is empty.
     */
    @Override
    public void onCompleted() {

    }
}
