package com.torrafen.moho.utils.image.blur;

import com.bumptech.glide.load.Key;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

/**
 * Glide signature made from one int; a new value makes Glide load again instead of reusing a
 * cached result.
 */
public class UniqueKey implements Key {
    private final int id;

    public UniqueKey(int id) {
        this.id = id;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) throws UnsupportedEncodingException {
        messageDigest.update(("UniqueKey" + id).getBytes(STRING_CHARSET_NAME));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UniqueKey && ((UniqueKey) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
