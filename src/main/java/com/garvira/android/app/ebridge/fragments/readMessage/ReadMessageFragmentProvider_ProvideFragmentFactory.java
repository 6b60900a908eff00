/*
 * Pairs an abstract method that takes ReadMessageFragmentSubcomponent.Builder and returns b.b_2
 * with that nested interface and Builder. The private constructor blocks instantiation.
 */
package com.garvira.android.app.ebridge.fragments.readMessage;

import dagger.android.b;

public abstract class ReadMessageFragmentProvider_ProvideFragmentFactory {
  private ReadMessageFragmentProvider_ProvideFragmentFactory() {}

  abstract b.b_2<?> bindAndroidInjectorFactory(ReadMessageFragmentSubcomponent.Builder builder);

  public interface ReadMessageFragmentSubcomponent extends b<ReadMessageFragment> {
    abstract class Builder extends b.a_2<ReadMessageFragment> {
    }
  }
}
