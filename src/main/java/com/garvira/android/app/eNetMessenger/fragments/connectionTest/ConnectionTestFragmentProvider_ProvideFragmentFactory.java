/*
 * A holder with a private constructor. It declares bindAndroidInjectorFactory, which takes the
 * nested subcomponent's Builder, and the subcomponent interface, whose Builder extends b.a for
 * ConnectionTestFragment.
 */
package com.garvira.android.app.eNetMessenger.fragments.connectionTest;

import android.support.v4.app.Fragment;

import dagger.android.b;

public abstract class ConnectionTestFragmentProvider_ProvideFragmentFactory {
  private ConnectionTestFragmentProvider_ProvideFragmentFactory() {}

  abstract b.b_2<? extends Fragment> bindAndroidInjectorFactory(ConnectionTestFragmentSubcomponent.Builder builder);

  public interface ConnectionTestFragmentSubcomponent extends b<ConnectionTestFragment> {
    public abstract class Builder extends b.a<ConnectionTestFragment> {}
  }
}
