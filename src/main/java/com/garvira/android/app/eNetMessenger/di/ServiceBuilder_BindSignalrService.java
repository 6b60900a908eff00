/*
 * Ties SignalrServiceHub to the b types. A nested interface extends b<SignalrServiceHub>, its
 * Builder extends b.a, and bindAndroidInjectorFactory maps that Builder to a b.b_2 bounded by
 * Service.
 */
package com.garvira.android.app.eNetMessenger.di;

import android.app.Service;

import com.garvira.android.app.eNetMessenger.signalR.SignalrServiceHub;

import dagger.android.b;

public abstract class ServiceBuilder_BindSignalrService {
  private ServiceBuilder_BindSignalrService() {}

  abstract b.b_2<? extends Service> bindAndroidInjectorFactory(SignalrServiceHubSubcomponent.Builder builder);

  public interface SignalrServiceHubSubcomponent extends b<SignalrServiceHub> {
    abstract class Builder extends b.a<SignalrServiceHub> {
    }
  }
}
