/*
 * Declares an injector subcomponent and its builder for the destination list fragment, plus an
 * abstract binding from that builder to an injector factory for fragments.
 */
package com.garvira.android.app.eNetMessenger.fragments.destinations;

import android.support.v4.app.Fragment;

import dagger.android.b;

abstract public class DestinationListFragmentProvider_ProvideFragmentFactory {
  /**
   * The private constructor keeps the class from being instantiated or subclassed from outside.
   */
  private DestinationListFragmentProvider_ProvideFragmentFactory() {

  }

  abstract b.b_2<? extends Fragment> bindAndroidInjectorFactory(DestinationListFragmentSubcomponent.Builder builder);

  public interface DestinationListFragmentSubcomponent extends b<DestinationListFragment> {
    abstract class Builder extends b.a<DestinationListFragment> {
    }
  }
}
