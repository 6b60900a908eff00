/*
 * Builds GdServerApi objects from two supplied a objects, one giving the request client and one
 * the SharedPreferences. get delegates to provideInstance, which calls get() on each and
 * constructs a new GdServerApi on every call. create wraps the pair in a factory.
 */
package com.garvira.android.app.eNetMessenger.network;

import android.content.SharedPreferences;

import com.garvira.android.app.eNetMessenger.models.networking.NewHttpURLConnectionRequest;

import dagger.a.c;

import javax.a.a;

public final class GdServerApi_Factory implements c<GdServerApi>
{
  private final a<NewHttpURLConnectionRequest> clientProvider;
  
  private final a<SharedPreferences> preferencesProvider;
  
  public GdServerApi_Factory(a<NewHttpURLConnectionRequest> clientProvider, a<SharedPreferences> preferencesProvider)
  {
    this.clientProvider = clientProvider;
    this.preferencesProvider = preferencesProvider;
  }
  
  @Override
  public GdServerApi get()
  {
    return provideInstance(this.clientProvider, this.preferencesProvider);
  }
  
  public static GdServerApi provideInstance(a<NewHttpURLConnectionRequest> clientProvider, a<SharedPreferences> preferencesProvider)
  {
    return new GdServerApi(clientProvider.get(), preferencesProvider.get());
  }
  
  public static GdServerApi_Factory create(a<NewHttpURLConnectionRequest> clientProvider, a<SharedPreferences> preferencesProvider)
  {
    return new GdServerApi_Factory(clientProvider, preferencesProvider);
  }
  
  /**
   * Constructs directly from values already at hand; the parameter named request here becomes the
   * GdServerApi client.
   */
  public static GdServerApi newGdServerApi(NewHttpURLConnectionRequest request, SharedPreferences preferences)
  {
    return new GdServerApi(request, preferences);
  }
}
