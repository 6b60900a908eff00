/*
 * Pairs an abstract method that takes SettingsFragmentSubcomponent.Builder and returns b.b_2 with
 * that nested interface and Builder. The private constructor blocks instantiation.
 */
package com.garvira.android.app.ebridge.fragments.settings;

import dagger.android.b;

public abstract class SettingsFragmentProvider_ProvideFragmentFactory {
  private SettingsFragmentProvider_ProvideFragmentFactory() {}

  abstract b.b_2<?> bindAndroidInjectorFactory(SettingsFragmentSubcomponent.Builder builder);

  public interface SettingsFragmentSubcomponent extends b<SettingsFragment> {
    abstract class Builder extends b.a_2<SettingsFragment> {
    }
  }
}
