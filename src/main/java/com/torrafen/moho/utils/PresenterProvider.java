/*
 * Contract for views that must expose a non-null presenter in addition to BaseView.
 */
package com.torrafen.moho.utils;

import android.support.annotation.NonNull;

import com.torrafen.moho.v3.activities.base2.BasePresenter;

public interface PresenterProvider extends BaseView {
    @NonNull
    BasePresenter getPresenter();
}
