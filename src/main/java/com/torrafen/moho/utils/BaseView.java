package com.torrafen.moho.utils;

/**
 * Marker for a view of the MVP pair (see PresenterProvider).
 */
public interface BaseView {
}
