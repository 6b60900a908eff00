/*
 * Pairs a SettingsFragment subcomponent interface and its Builder with an abstract method that
 * takes that Builder and returns a b.b_2 for Fragment subtypes.
 */
package com.garvira.android.app.eNetMessenger.fragments.settings;

import android.support.v4.app.Fragment;

import dagger.android.b;

/**
 * This module is used to provide DI for a Fragment
 */
public abstract class SettingsFragmentProvider_ProvideFragmentFactory {

  /**
   * The private constructor blocks instantiation and subclassing from outside.
   */
  private SettingsFragmentProvider_ProvideFragmentFactory() {}

  abstract b.b_2<? extends Fragment> 
      bindAndroidInjectorFactory(SettingsFragmentSubcomponent.Builder builder);

  public interface SettingsFragmentSubcomponent extends b<SettingsFragment> {

    abstract class Builder extends b.a<SettingsFragment> {}
  }
}
