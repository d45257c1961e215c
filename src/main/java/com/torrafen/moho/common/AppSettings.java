package com.torrafen.moho.common;

/**
 * The application-wide settings holder. The activities only keep a reference to it.
 */
public class AppSettings {

    private static AppSettings instance;

    private AppSettings() {
    }

    public static synchronized AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings();
        }
        return instance;
    }
}
