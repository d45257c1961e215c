/*
 * Checked exception that the Picasso-based loaders pass to onError when a load fails, carrying
 * Picasso's error drawable so the caller can show it.
 */
package com.torrafen.moho.utils.image;

import android.graphics.drawable.Drawable;

public class DrawableLoadException extends Exception {
    private Drawable drawable;

    public DrawableLoadException(Drawable errorDrawable) {
        this.drawable = errorDrawable;
    }

    public Drawable getDrawable() {
        return drawable;
    }
}
