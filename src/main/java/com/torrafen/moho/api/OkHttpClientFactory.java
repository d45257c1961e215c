/*
 * Dagger factory for the OkHttpClient: each get() pulls a ClientDecorator from its provider, hands
 * it to NetworkModule.provideOkHttpClient and rejects a null result, so every call builds and
 * decorates a new client unless something outside caches it.
 */
package com.torrafen.moho.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class OkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;
  /**
   * Held as a Provider, so the decorator is fetched on every get() rather than once at
   * construction.
   */
  private final Provider<ClientDecorator<OkHttpClient>> provider;

  public OkHttpClientFactory(NetworkModule module, Provider<ClientDecorator<OkHttpClient>> provider) {
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  @Override public OkHttpClient get() {
    return provideClient();
  }

  public static Factory<OkHttpClient> create(
      NetworkModule module, Provider<ClientDecorator<OkHttpClient>> provider) {
    return new OkHttpClientFactory(module, provider);
  }

  /** Proxies {@link NetworkModule#provideOkHttpClient(ClientDecorator)}. */
  public OkHttpClient provideClient() {
    // A null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideOkHttpClient(provider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
