package com.torrafen.moho.utils.image.blur;

import android.graphics.drawable.Drawable;

import com.squareup.picasso.Target;

/**
 * Picasso target for loaders that only want the loaded bitmap or the failure; the placeholder
 * step is ignored. Picasso keeps targets weakly, so the user must hold a reference until the load
 * ends.
 */
public abstract class BitmapTarget implements Target {

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
