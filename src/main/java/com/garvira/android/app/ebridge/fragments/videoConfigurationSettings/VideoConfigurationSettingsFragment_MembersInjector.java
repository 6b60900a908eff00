/*
 * Fills a VideoConfigurationSettingsFragment's injected fields from four held providers: a
 * DispatchingAndroidInjector for child fragments, SharedPreferences, a DataManager and a
 * CallManager. injectMembers calls get() on every provider and writes the results into the
 * instance. The static inject helpers let a single field be set on its own. create is a static
 * alternative to the constructor.
 */
package com.garvira.android.app.ebridge.fragments.videoConfigurationSettings;

import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

import com.garvira.android.app.ebridge.data.DataManager;
import com.garvira.android.app.ebridge.features.livestreaming.utils.CallManager;

import dagger.a_2;
import dagger.android.DispatchingAndroidInjector;

public final class VideoConfigurationSettingsFragment_MembersInjector implements a_2<VideoConfigurationSettingsFragment> {
  private final javax.a.a_2<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final javax.a.a_2<SharedPreferences> preferencesProvider;

  private final javax.a.a_2<DataManager> dataManagerProvider;

  private final javax.a.a_2<CallManager> callManagerProvider;

  public VideoConfigurationSettingsFragment_MembersInjector(
      javax.a.a_2<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      javax.a.a_2<SharedPreferences> preferencesProvider, javax.a.a_2<DataManager> dataManagerProvider,
      javax.a.a_2<CallManager> callManagerProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.preferencesProvider = preferencesProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.callManagerProvider = callManagerProvider;
  }

  public static a_2<VideoConfigurationSettingsFragment> create(
      javax.a.a_2<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider, javax.a.a_2<SharedPreferences> preferencesProvider, javax.a.a_2<DataManager> dataManagerProvider, javax.a.a_2<CallManager> callManagerProvider) {
    return new VideoConfigurationSettingsFragment_MembersInjector(childFragmentInjectorProvider, preferencesProvider, dataManagerProvider, callManagerProvider);
  }

  @Override
  public void injectMembers(VideoConfigurationSettingsFragment instance) {
    instance.childFragmentInjector = childFragmentInjectorProvider.get();
    injectPreferences(instance, preferencesProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
    injectCallManager(instance, callManagerProvider.get());
  }

  /**
   * The three static setters are plain field assignments with no null check, so passing null
   * leaves the field null.
   */
  public static void injectPreferences(VideoConfigurationSettingsFragment instance,
      SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectDataManager(VideoConfigurationSettingsFragment instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectCallManager(VideoConfigurationSettingsFragment instance,
      CallManager callManager) {
    instance.callManager = callManager;
  }
}
