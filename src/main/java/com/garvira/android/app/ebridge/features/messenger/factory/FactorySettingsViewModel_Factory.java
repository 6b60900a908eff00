/*
 * Creates FactorySettingsViewModel instances from five providers: app settings, a service
 * generator, user and sign-on managers, and a Context. The constructor or create stores the
 * providers. get then takes one value from each, in constructor-argument order, and builds a new
 * view model on every call. newFactorySettingsViewModel builds the same object from ready values
 * without any provider.
 */
package com.garvira.android.app.ebridge.features.messenger.factory;

import android.content.Context;

import com.garvira.android.app.ebridge.models.AppSettings;
import com.garvira.android.app.ebridge.retrofitapi.SignOnManager;
import com.garvira.android.app.ebridge.retrofitapi.UserManager;
import com.garvira.android.app.ebridge.retrofitapi.soap.ServiceGenerator;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class FactorySettingsViewModel_Factory implements Factory<FactorySettingsViewModel> {
  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<ServiceGenerator> serviceGeneratorProvider;

  private final Provider<UserManager> userManagerProvider;

  /**
   * The Context arrives like any other dependency, so which Context the view model receives
   * depends on how the surrounding component binds it.
   */
  private final Provider<Context> contextProvider;

  private final Provider<SignOnManager> signOnManagerProvider;

  public FactorySettingsViewModel_Factory(Provider<AppSettings> appSettingsProvider,
      Provider<ServiceGenerator> serviceGeneratorProvider,
      Provider<UserManager> userManagerProvider,
      Provider<Context> contextProvider,
      Provider<SignOnManager> signOnManagerProvider) {
    this.appSettingsProvider = appSettingsProvider;
    this.serviceGeneratorProvider = serviceGeneratorProvider;
    this.userManagerProvider = userManagerProvider;
    this.contextProvider = contextProvider;
    this.signOnManagerProvider = signOnManagerProvider;
  }

  /**
   * Argument order must match the view model constructor: AppSettings, ServiceGenerator,
   * UserManager, Context, SignOnManager. A provider that throws stops construction and no view
   * model is returned.
   */
  @Override
  public FactorySettingsViewModel get() {
    return new FactorySettingsViewModel(appSettingsProvider.get(), serviceGeneratorProvider.get(), userManagerProvider.get(), contextProvider.get(), signOnManagerProvider.get());
  }

  public static FactorySettingsViewModel_Factory create(
      Provider<AppSettings> appSettingsProvider, Provider<ServiceGenerator> serviceGeneratorProvider,
      Provider<UserManager> userManagerProvider,
      Provider<Context> contextProvider, Provider<SignOnManager> signOnManagerProvider) {
    return new FactorySettingsViewModel_Factory(appSettingsProvider, serviceGeneratorProvider, userManagerProvider, contextProvider, signOnManagerProvider);
  }

  /**
   * Takes the five dependencies as plain values in the same order as get, so callers holding
   * instances can skip the providers entirely.
   */
  public static FactorySettingsViewModel newFactorySettingsViewModel(AppSettings appSettings,
      ServiceGenerator serviceGenerator, UserManager userManager,
      Context context, SignOnManager signOnManager) {
    return new FactorySettingsViewModel(appSettings, serviceGenerator, userManager, context, signOnManager);
  }
}
