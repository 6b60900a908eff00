/*
 * Ties MessengerSecuritySettingsFragment to an injector factory. The abstract
 * bindAndroidInjectorFactory maps the nested subcomponent's Builder to a b.b_2 result for Fragment
 * types, and the private constructor keeps the class a pure declaration holder.
 */
package com.garvira.android.app.eNetMessenger.fragments.messengerSecuritySettings;

import android.support.v4.app.Fragment;

import dagger.android.b;

public abstract class MessengerSecuritySettingsFragmentProvider_ProvideFragmentFactory {
  private MessengerSecuritySettingsFragmentProvider_ProvideFragmentFactory() {}

  abstract b.b_2<? extends Fragment> bindAndroidInjectorFactory(
      MessengerSecuritySettingsFragmentSubcomponent.Builder builder);

  public interface MessengerSecuritySettingsFragmentSubcomponent
      extends b<MessengerSecuritySettingsFragment> {
    abstract class Builder extends b.a<MessengerSecuritySettingsFragment> {}
  }
}
