/*
 * Supplies ServiceGenerator instances for dependency injection. get() reads the current
 * AppSettings from the provider and builds a new ServiceGenerator on every call, so nothing is
 * cached here. create wraps a provider, and newServiceGenerator builds an instance directly from
 * given settings.
 */
package com.garvira.android.app.ebridge.retrofitapi.soap;

import com.garvira.android.app.ebridge.models.AppSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceGenerator_Factory implements Factory<ServiceGenerator> {
  private final Provider<AppSettings> appSettingsProvider;

  public ServiceGenerator_Factory(Provider<AppSettings> appSettingsProvider) {
    this.appSettingsProvider = appSettingsProvider;
  }

  @Override
  public ServiceGenerator get() {
    return new ServiceGenerator(appSettingsProvider.get());
  }

  public static ServiceGenerator_Factory create(Provider<AppSettings> appSettingsProvider) {
    return new ServiceGenerator_Factory(appSettingsProvider);
  }

  public static ServiceGenerator newServiceGenerator(AppSettings appSettings) {
    return new ServiceGenerator(appSettings);
  }
}
