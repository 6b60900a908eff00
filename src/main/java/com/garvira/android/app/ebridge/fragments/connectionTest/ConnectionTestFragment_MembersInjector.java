/*
 * Fills ConnectionTestFragment's injected fields from two providers. childFragmentInjector comes
 * from the first provider, and appSettings is set through injectAppSettings. Each injectMembers
 * call asks both providers for values anew, so whether instances are shared depends on how those
 * providers are scoped.
 */
package com.garvira.android.app.ebridge.fragments.connectionTest;

import androidx.fragment.app.Fragment;

import com.garvira.android.app.ebridge.models.AppSettings;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class ConnectionTestFragment_MembersInjector implements MembersInjector<ConnectionTestFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<AppSettings> appSettingsProvider;

  public ConnectionTestFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<AppSettings> appSettingsProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.appSettingsProvider = appSettingsProvider;
  }

  public static MembersInjector<ConnectionTestFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<AppSettings> appSettingsProvider) {
    return new ConnectionTestFragment_MembersInjector(childFragmentInjectorProvider, appSettingsProvider);
  }

  @Override
  public void injectMembers(ConnectionTestFragment instance) {
    // Assigned directly, so the field must be visible from this package.
    instance.childFragmentInjector = childFragmentInjectorProvider.get();
    injectAppSettings(instance, appSettingsProvider.get());
  }

  /**
   * Static so appSettings can be set on its own; it writes the fragment's package-private field,
   * which is why this class sits in the same package.
   */
  public static void injectAppSettings(ConnectionTestFragment instance,
      AppSettings appSettings) {
    instance.appSettings = appSettings;
  }
}
