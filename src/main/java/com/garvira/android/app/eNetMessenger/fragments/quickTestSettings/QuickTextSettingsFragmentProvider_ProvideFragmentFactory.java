/*
 * Pairs a QuickTextSettingsFragment subcomponent interface and its Builder with an abstract method
 * that takes that Builder and returns a b.b_2 for Fragment subtypes.
 */
package com.garvira.android.app.eNetMessenger.fragments.quickTestSettings;

import android.support.v4.app.Fragment;

import dagger.android.b;

/**
 * This module is used to provide DI for a Fragment
 */
public abstract class QuickTextSettingsFragmentProvider_ProvideFragmentFactory {

  /**
   * The private constructor keeps the class from being instantiated or extended elsewhere.
   */
  private QuickTextSettingsFragmentProvider_ProvideFragmentFactory() {}

  abstract b.b_2<? extends Fragment> 
      bindAndroidInjectorFactory(QuickTextSettingsFragmentSubcomponent.Builder builder);

  public interface QuickTextSettingsFragmentSubcomponent extends b<QuickTextSettingsFragment> {

    abstract class Builder extends b.a<QuickTextSettingsFragment> {}
  }
}
