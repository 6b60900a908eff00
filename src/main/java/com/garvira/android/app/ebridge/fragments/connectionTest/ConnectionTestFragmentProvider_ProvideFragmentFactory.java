/*
 * Holder that cannot be instantiated. It declares the subcomponent that injects
 * ConnectionTestFragment, with its Builder, and binds that Builder as the AndroidInjector.Factory
 * for the fragment.
 */
package com.garvira.android.app.ebridge.fragments.connectionTest;

import dagger.android.AndroidInjector;

public abstract class ConnectionTestFragmentProvider_ProvideFragmentFactory {
  private ConnectionTestFragmentProvider_ProvideFragmentFactory() {
  }

  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ConnectionTestFragmentProvider_ProvideFragmentFactory.ConnectionTestFragmentSubcomponent.Builder builder);

  public interface ConnectionTestFragmentSubcomponent extends AndroidInjector<ConnectionTestFragment> {
    public abstract class Builder extends AndroidInjector.Builder<ConnectionTestFragment> {
    }
  }
}
