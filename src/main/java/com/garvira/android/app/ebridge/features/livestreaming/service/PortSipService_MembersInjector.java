/*
 * Fills four fields of a PortSipService: a DataManager, SharedPreferences, a CallManager and
 * AppSettings. The Providers are captured at construction. injectMembers asks each Provider for an
 * instance at call time and passes it to a matching public static setter. Those setters can also
 * be called on their own to replace a single dependency without touching the other three.
 */
package com.garvira.android.app.ebridge.features.livestreaming.service;

import android.content.SharedPreferences;

import com.garvira.android.app.ebridge.data.DataManager;
import com.garvira.android.app.ebridge.features.livestreaming.utils.CallManager;
import com.garvira.android.app.ebridge.models.AppSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PortSipService_MembersInjector implements MembersInjector<PortSipService> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<CallManager> callManagerProvider;

  private final Provider<AppSettings> appSettingsProvider;

  public PortSipService_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<CallManager> callManagerProvider, Provider<AppSettings> appSettingsProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.preferencesProvider = preferencesProvider;
    this.callManagerProvider = callManagerProvider;
    this.appSettingsProvider = appSettingsProvider;
  }

  public static MembersInjector<PortSipService> create(
      Provider<DataManager> dataManagerProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<CallManager> callManagerProvider,
      Provider<AppSettings> appSettingsProvider) {
    return new PortSipService_MembersInjector(dataManagerProvider, preferencesProvider, callManagerProvider, appSettingsProvider);
  }

  @Override
  public void injectMembers(PortSipService instance) {
    // Injection runs in the order data manager, preferences, call manager, settings. If a Provider
    // throws, the fields after it stay unset.
    injectDataManager(instance, dataManagerProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectCallManager(instance, callManagerProvider.get());
    injectAppSettings(instance, appSettingsProvider.get());
  }

  /**
   * Writes the field directly with no null check, so a null argument is stored as is. The same
   * holds for the three setters below.
   */
  public static void injectDataManager(PortSipService instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectPreferences(PortSipService instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectCallManager(PortSipService instance, CallManager callManager) {
    instance.callManager = callManager;
  }

  public static void injectAppSettings(PortSipService instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }
}
