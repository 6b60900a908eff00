/*
 * Fills a SettingsFragment's injected fields: the child fragment injector is set through the
 * DaggerFragment injector, then the DataManager field is written directly. Each injectMembers call
 * asks both providers for a value, so any sharing of instances is decided by the providers, not
 * here.
 */
package com.garvira.android.app.eNetMessenger.fragments.settings;

import android.support.v4.app.Fragment;

import com.garvira.android.app.eNetMessenger.data.DataManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<DataManager> dataManagerProvider;

  public SettingsFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<DataManager> dataManagerProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<SettingsFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<DataManager> dataManagerProvider) {
    return new SettingsFragment_MembersInjector(childFragmentInjectorProvider, dataManagerProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    // The base-class field is filled first, then this class's own field; each provider's get() is
    // called once per injection.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
  }

  /**
   * Static so other generated code can fill the field without an injector instance; this needs the
   * field to stay non-private and in this package.
   */
  public static void injectDataManager(SettingsFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
