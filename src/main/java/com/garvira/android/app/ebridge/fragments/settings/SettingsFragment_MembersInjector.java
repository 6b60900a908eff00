/*
 * Fills three fields of a SettingsFragment from three stored a_2 sources. injectMembers calls
 * get() on each source once, in a fixed order. It writes the child fragment injector directly,
 * then sets dataManager and appSettings through static helpers that can also be called alone.
 */
package com.garvira.android.app.ebridge.fragments.settings;

import androidx.fragment.app.Fragment;

import com.garvira.android.app.ebridge.data.DataManager;
import com.garvira.android.app.ebridge.models.AppSettings;

import dagger.a_2;
import dagger.android.DispatchingAndroidInjector;

public final class SettingsFragment_MembersInjector implements a_2<SettingsFragment> {
  private final javax.a.a_2<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final javax.a.a_2<DataManager> dataManagerProvider;

  private final javax.a.a_2<AppSettings> appSettingsProvider;

  public SettingsFragment_MembersInjector(
      javax.a.a_2<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      javax.a.a_2<DataManager> dataManagerProvider,
      javax.a.a_2<AppSettings> appSettingsProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.appSettingsProvider = appSettingsProvider;
  }

  /**
   * Only wraps the constructor. No source is queried until injectMembers runs.
   */
  public static a_2<SettingsFragment> create(
      javax.a.a_2<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      javax.a.a_2<DataManager> dataManagerProvider,
      javax.a.a_2<AppSettings> appSettingsProvider) {
    return new SettingsFragment_MembersInjector(
        childFragmentInjectorProvider, dataManagerProvider, appSettingsProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    // Assigned inline and has no static helper, unlike the two fields below.
    instance.childFragmentInjector = childFragmentInjectorProvider.get();
    injectDataManager(instance, dataManagerProvider.get());
    injectAppSettings(instance, appSettingsProvider.get());
  }

  /**
   * Must be set before the settings view is built, because initializeAllView starts a worker
   * thread that reads online status through this field.
   */
  public static void injectDataManager(SettingsFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  /**
   * Must be set before onCreateView when secure messaging is enabled, since initializeAllView then
   * calls getLiveStreaming on it.
   */
  public static void injectAppSettings(SettingsFragment instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }
}
