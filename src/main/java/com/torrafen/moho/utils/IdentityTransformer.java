package com.torrafen.moho.utils;

import android.support.annotation.NonNull;

import com.torrafen.moho.api.ClientDecorator;

/**
 * Empty ClientDecorator implementation will return same client passed to itself.
 */
public class IdentityTransformer implements ClientDecorator<okhttp3.y> {
    @NonNull
    @Override
    public okhttp3.y transform(@NonNull okhttp3.y original) {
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
