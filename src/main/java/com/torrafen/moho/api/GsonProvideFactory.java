/*
 * Dagger factory that hands out the Gson from NetworkModule.provideGson; each get() calls the
 * module again, so without outside caching every call yields a new Gson.
 */
package com.torrafen.moho.api;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GsonProvideFactory implements Factory<Gson> {
  private final NetworkModule module;

  public GsonProvideFactory(NetworkModule module) {
    assert module != null;
    this.module = module;
  }

  @Override public Gson get() {
    return provideGson();
  }

  public static Factory<Gson> create(NetworkModule module) {
    return new GsonProvideFactory(module);
  }

  /** Proxies {@link NetworkModule#provideGson()}. */
  public Gson provideGson() {
    // A null from the module becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideGson(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
