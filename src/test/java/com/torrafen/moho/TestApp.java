package com.torrafen.moho;

import com.torrafen.moho.base.App;

/**
 * The app under test (robolectric.properties): starts the replacement server and points the app at it before
 * App.onCreate sets up the REST client, then runs the app's own onCreate.
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        AppDriver.server();
        super.onCreate();
    }
}
