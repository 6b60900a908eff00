/*
 * Holds a NewHttpURLConnectionRequest client and SharedPreferences, both fixed at construction.
 * The constructor hands each argument, with its parameter name, to j.g before storing it.
 */
package com.garvira.android.app.eNetMessenger.network;

import android.content.SharedPreferences;

import com.garvira.android.app.eNetMessenger.models.networking.NewHttpURLConnectionRequest;

import kotlin.e.b.j;
import kotlin.h_2;

public final class GdServerApi
{
  private final NewHttpURLConnectionRequest client;
  
  private final SharedPreferences preferences;
  
  public final boolean validateUser()
    throws Throwable
  {
    throw ((Throwable)new h_2(null, 1, null));
  }
  
  public GdServerApi(NewHttpURLConnectionRequest client, SharedPreferences preferences)
  {
    j.g(client, "client");
    j.g(preferences, "preferences");
    this.client = client;
    this.preferences = preferences;
  }
}
