/*
 * Binds PictureActivity's ImageView with id picture into mImageView through ButterKnife, and
 * clears that reference again in unbind.
 */
package com.torrafen.moho.v3.activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.torrafen.moho.R;

public class PictureActivity$$ViewBinder<T extends PictureActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.picture, "field 'mImageView'");
        target.mImageView = finder.castView(view, R.id.picture, "field 'mImageView'");
    }

    @Override public void unbind(T target) {
        target.mImageView = null;
    }
}
