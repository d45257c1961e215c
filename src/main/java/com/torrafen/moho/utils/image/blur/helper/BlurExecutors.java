package com.torrafen.moho.utils.image.blur.helper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The background threads the image loaders work on: one pool for blurring already loaded
 * bitmaps, one for blocking Glide loads and one for work on decoded resources.
 */
public class BlurExecutors {
    private static ExecutorService defaultExecutor;
    private static ExecutorService glideExecutor;
    private static ExecutorService resourceExecutor;

    private BlurExecutors() {
    }

    public static synchronized Executor defaultExecutor() {
        if (defaultExecutor == null) {
            defaultExecutor = Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()));
        }
        return defaultExecutor;
    }

    public static synchronized Executor glideExecutor() {
        if (glideExecutor == null) {
            glideExecutor = Executors.newFixedThreadPool(2);
        }
        return glideExecutor;
    }

    public static synchronized Executor resourceExecutor() {
        if (resourceExecutor == null) {
            resourceExecutor = Executors.newSingleThreadExecutor();
        }
        return resourceExecutor;
    }
}
