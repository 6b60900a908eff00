/*
 * Pairs a ReadMessageFragment subcomponent interface and its Builder with an abstract method that
 * takes that Builder and returns a b.b_2 for Fragment subtypes.
 */
package com.garvira.android.app.eNetMessenger.fragments.readMessage;

import android.support.v4.app.Fragment;

import dagger.android.b;

/**
 * This module is used to provide DI for a Fragment
 */
public abstract class ReadMessageFragmentProvider_ProvideFragmentFactory {

  /**
   * The private constructor blocks instantiation and subclassing from outside.
   */
  private ReadMessageFragmentProvider_ProvideFragmentFactory() {}

  abstract b.b_2<? extends Fragment> 
      bindAndroidInjectorFactory(ReadMessageFragmentSubcomponent.Builder builder);

  public interface ReadMessageFragmentSubcomponent extends b<ReadMessageFragment> {

    abstract class Builder extends b.a<ReadMessageFragment> {}
  }
}
