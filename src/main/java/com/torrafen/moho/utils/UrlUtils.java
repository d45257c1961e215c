package com.torrafen.moho.utils;

/**
 * URL checks.
 */
public class UrlUtils {

    /** True for an http or https URL (same as GlideImageLoader.isNetworkUrl). */
    public static boolean isNetworkUrl(String url) {
        return GlideImageLoader.isNetworkUrl(url);
    }
}
