package com.torrafen.moho.api;

import com.google.gson.f;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GsonProvideFactory implements Factory<f> {
  private final NetworkModule module;

  public GsonProvideFactory(NetworkModule module) {
    assert module != null;
    this.module = module;
  }

  @Override public f get() {
    return provideGson();
  }

  public static Factory<f> create(NetworkModule module) {
    return new GsonProvideFactory(module);
  }

  /** Proxies {@link NetworkModule#provideGson()}. */
  public f provideGson() {
    return Preconditions.checkNotNull(
        module.provideGson(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
