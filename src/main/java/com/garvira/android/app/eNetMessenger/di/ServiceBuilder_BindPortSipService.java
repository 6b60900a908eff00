/*
 * Ties PortSipService to the b types. A nested interface extends b<PortSipService>, its Builder
 * extends b.a, and bindAndroidInjectorFactory maps that Builder to a b.b_2 bounded by Service.
 */
package com.garvira.android.app.eNetMessenger.di;

import android.app.Service;

import com.garvira.android.app.eNetMessenger.features.livestreaming.service.PortSipService;

import dagger.android.b;

public abstract class ServiceBuilder_BindPortSipService {
  private ServiceBuilder_BindPortSipService() {}

  abstract b.b_2<? extends Service> bindAndroidInjectorFactory(PortSipServiceSubcomponent.Builder builder);

  public interface PortSipServiceSubcomponent extends b<PortSipService> {
    abstract class Builder extends b.a<PortSipService> {
    }
  }
}
