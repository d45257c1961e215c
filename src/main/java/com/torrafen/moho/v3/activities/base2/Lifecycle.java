/*
 * Single teardown hook; BasePresenter implements it to release its subscription, dialog and
 * context.
 */
package com.torrafen.moho.v3.activities.base2;

public interface Lifecycle {

    void onDestroy();
}
