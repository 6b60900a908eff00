/*
 * Fills the injected members of a VideoConfigurationSettingsFragment from three sources held since
 * construction. injectMembers reads each source once per call and applies the results in a fixed
 * order: the child fragment injector through d.a, then preferences, then dataManager. The static
 * injectPreferences and injectDataManager write the fragment's fields directly, so they can also
 * be called on their own.
 */
package com.garvira.android.app.eNetMessenger.fragments.videoConfigurationSettings;

import android.content.SharedPreferences;
import android.support.v4.app.Fragment;

import com.garvira.android.app.eNetMessenger.data.DataManager;

import dagger.a_2;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.d;

import javax.a.a;

public final class VideoConfigurationSettingsFragment_MembersInjector implements a_2<VideoConfigurationSettingsFragment> {
  private final a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final a<SharedPreferences> preferencesProvider;

  private final a<DataManager> dataManagerProvider;

  public VideoConfigurationSettingsFragment_MembersInjector(
      a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      a<SharedPreferences> preferencesProvider, a<DataManager> dataManagerProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.preferencesProvider = preferencesProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  /**
   * create() gives the same result as the constructor, typed as a_2.
   */
  public static a_2<VideoConfigurationSettingsFragment> create(
      a<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      a<SharedPreferences> preferencesProvider, a<DataManager> dataManagerProvider) {
    return new VideoConfigurationSettingsFragment_MembersInjector(childFragmentInjectorProvider, preferencesProvider, dataManagerProvider);
  }

  @Override
  public void injectMembers(VideoConfigurationSettingsFragment instance) {
    d.a(instance, childFragmentInjectorProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
  }

  /**
   * The fragment's preferences field must not be private, since this class assigns it directly
   * from the same package; the same holds for dataManager below.
   */
  public static void injectPreferences(VideoConfigurationSettingsFragment instance,
      SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectDataManager(VideoConfigurationSettingsFragment instance,
      DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
