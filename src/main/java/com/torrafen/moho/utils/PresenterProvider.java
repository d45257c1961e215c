package com.torrafen.moho.utils;

import android.support.annotation.NonNull;

/**
 * A view that exposes its presenter; implementations must never return null.
 */
public interface PresenterProvider extends BaseView {
    @NonNull
    BasePresenter getPresenter();
}
