/*
 * Pairs MessengerSecuritySettingsFragment with a nested
 * MessengerSecuritySettingsFragmentSubcomponent interface and its Builder, which
 * bindAndroidInjectorFactory takes as its only parameter; the private constructor blocks
 * instantiation.
 */
package com.garvira.android.app.ebridge.fragments.messengerSecuritySettings;

import dagger.android.b;

public abstract class MessengerSecuritySettingsFragmentProvider_ProvideFragmentFactory {
  private MessengerSecuritySettingsFragmentProvider_ProvideFragmentFactory() {}

  abstract b.b_2<?> bindAndroidInjectorFactory(MessengerSecuritySettingsFragmentSubcomponent.Builder builder);

  public interface MessengerSecuritySettingsFragmentSubcomponent extends b<MessengerSecuritySettingsFragment> {
    abstract class Builder extends b.a_2<MessengerSecuritySettingsFragment> {}
  }
}
