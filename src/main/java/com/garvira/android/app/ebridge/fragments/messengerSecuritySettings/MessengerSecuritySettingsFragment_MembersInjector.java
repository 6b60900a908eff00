/*
 * Fills the injected fields of a MessengerSecuritySettingsFragment from two providers.
 * injectMembers reads childFragmentInjectorProvider and appSettingsProvider and writes the results
 * into the fragment's childFragmentInjector and appSettings fields. Because those fields are
 * assigned directly, they cannot be private. create is a static way to build the injector, and
 * injectAppSettings lets other code set appSettings on its own.
 */
package com.garvira.android.app.ebridge.fragments.messengerSecuritySettings;

import androidx.fragment.app.Fragment;

import com.garvira.android.app.ebridge.models.AppSettings;

import dagger.a_2;
import dagger.android.DispatchingAndroidInjector;

public final class MessengerSecuritySettingsFragment_MembersInjector
    implements a_2<MessengerSecuritySettingsFragment> {
  private final javax.a.a_2<DispatchingAndroidInjector<Fragment>>
      childFragmentInjectorProvider;

  private final javax.a.a_2<AppSettings> appSettingsProvider;

  public MessengerSecuritySettingsFragment_MembersInjector(
      javax.a.a_2<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      javax.a.a_2<AppSettings> appSettingsProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.appSettingsProvider = appSettingsProvider;
  }

  public static a_2<MessengerSecuritySettingsFragment> create(
      javax.a.a_2<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      javax.a.a_2<AppSettings> appSettingsProvider) {
    return new MessengerSecuritySettingsFragment_MembersInjector(
        childFragmentInjectorProvider, appSettingsProvider);
  }

  @Override
  public void injectMembers(MessengerSecuritySettingsFragment instance) {
    // childFragmentInjector is assigned before appSettings, and each provider's get() is called
    // again on every injectMembers call.
    instance.childFragmentInjector = childFragmentInjectorProvider.get();
    injectAppSettings(instance, appSettingsProvider.get());
  }

  public static void injectAppSettings(
      MessengerSecuritySettingsFragment instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }
}
