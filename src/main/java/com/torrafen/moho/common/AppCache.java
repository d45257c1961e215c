package com.torrafen.moho.common;

import android.app.Application;

/**
 * The application-wide cache holder. The activities only keep a reference to it.
 */
public class AppCache {

    private static AppCache instance;

    private final Application application;

    private AppCache(Application application) {
        this.application = application;
    }

    public static synchronized AppCache getInstance(Application application) {
        if (instance == null) {
            instance = new AppCache(application);
        }
        return instance;
    }
}
