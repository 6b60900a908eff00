/*
 * Supplies GdServerApi objects from a NewHttpURLConnectionRequest source and a SharedPreferences
 * source. get() passes both stored sources to provideInstance, which calls get() on each and
 * builds a fresh GdServerApi, so no instance is cached here; create wraps the sources and
 * newGdServerApi skips them.
 */
package com.garvira.android.app.ebridge.network;

import android.content.SharedPreferences;

import com.garvira.android.app.ebridge.models.networking.NewHttpURLConnectionRequest;

import dagger.a.c;

import javax.a.a;

public final class GdServerApi_Factory implements c<GdServerApi>  {
  private final a<NewHttpURLConnectionRequest> clientProvider;

  private final a<SharedPreferences> preferencesProvider;

  public GdServerApi_Factory(a<NewHttpURLConnectionRequest> clientProvider, a<SharedPreferences> preferencesProvider) {
    this.clientProvider = clientProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public GdServerApi get() {
    return provideInstance(clientProvider, preferencesProvider);
  }

  public static GdServerApi provideInstance(a<NewHttpURLConnectionRequest> clientProvider, a<SharedPreferences> preferencesProvider) {
    // Client comes first and preferences second, matching the GdServerApi constructor, which
    // passes each through j.h.
    return new GdServerApi(clientProvider.get(), preferencesProvider.get());
  }

  public static GdServerApi_Factory create(a<NewHttpURLConnectionRequest> clientProvider, a<SharedPreferences> preferencesProvider) {
    return new GdServerApi_Factory(clientProvider, preferencesProvider);
  }

  public static GdServerApi newGdServerApi(NewHttpURLConnectionRequest client, SharedPreferences preferences) {
    return new GdServerApi(client, preferences);
  }
}
