/*
 * Dagger module supplying a singleton Gson and a singleton OkHttpClient, the client being a
 * default one passed through an injected ClientDecorator.
 */
package com.torrafen.moho.api;

import com.google.gson.Gson;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

@Module
public final class NetworkModule {

    @Provides
    @Singleton
    public OkHttpClient provideOkHttpClient(final ClientDecorator<OkHttpClient> decorator) {
        // Whatever decorate returns is the client injected.
        return decorator.decorate(new OkHttpClient());
    }

    @Provides
    @Singleton
    public Gson provideGson() {
        return new Gson();
    }
}
