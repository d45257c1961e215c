/*
 * Reads the system build.prop file from the Android root directory into a Properties object once,
 * when an instance is created. Each accessor delegates directly to that Properties instance.
 */
package com.torrafen.moho.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class BuildProp {

    private final Properties properties;

    /**
     * Throws IOException if the file is missing or unreadable. The finally block closes the stream
     * even when load fails.
     */
    private BuildProp() throws IOException {
        properties = new Properties();
        final FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(),
            "build.prop"));
        try {
            properties.load(in);
        } finally {
            in.close();
        }
    }

    public boolean hasKey(final Object key) {
        return properties.containsKey(key);
    }

    public boolean hasValue(final Object value) {
        return properties.containsValue(value);
    }

    public Set<Map.Entry<Object, Object>> entries() {
        return properties.entrySet();
    }

    public String getProperty(final String name) {
        return properties.getProperty(name);
    }

    /**
     * Returns defaultValue only when the key is absent.
     */
    public String getProperty(final String name, final String defaultValue) {
        return properties.getProperty(name, defaultValue);
    }

    public boolean isEmpty() {
        return properties.isEmpty();
    }

    public Enumeration<Object> keys() {
        return properties.keys();
    }

    public Set<Object> keySet() {
        return properties.keySet();
    }

    public int size() {
        return properties.size();
    }

    public Collection<Object> values() {
        return properties.values();
    }

    /**
     * Each call rereads the file, because nothing is cached between calls.
     */
    public static BuildProp load() throws IOException {
        return new BuildProp();
    }
}
