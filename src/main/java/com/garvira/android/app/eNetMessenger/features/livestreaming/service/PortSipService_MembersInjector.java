/*
 * Fills the dataManager and preferences fields of a PortSipService from two held objects, calling
 * get() on each when injectMembers runs.
 */
package com.garvira.android.app.eNetMessenger.features.livestreaming.service;

import android.content.SharedPreferences;

import com.garvira.android.app.eNetMessenger.data.DataManager;

import dagger.a_2;

import javax.a.a;

public final class PortSipService_MembersInjector implements a_2<PortSipService> {
  private final a<DataManager> dataManagerProvider;

  private final a<SharedPreferences> preferencesProvider;

  public PortSipService_MembersInjector(a<DataManager> dataManagerProvider, a<SharedPreferences> preferencesProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static a_2<PortSipService> create(a<DataManager> dataManagerProvider, a<SharedPreferences> preferencesProvider) {
    return new PortSipService_MembersInjector(dataManagerProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(PortSipService instance) {
    // DataManager is assigned before SharedPreferences, and each call to injectMembers asks both
    // holders for a value again rather than reusing an earlier one.
    injectDataManager(instance, dataManagerProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  /**
   * The static setters let one field be assigned directly, without an instance of this class.
   */
  public static void injectDataManager(PortSipService instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectPreferences(PortSipService instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }
}
