/*
 * Ties VitalsFragment to a nested subcomponent whose Builder extends b.a_2, bound as a b.b_2 by
 * the abstract method; the private constructor blocks outside instantiation.
 */
package com.garvira.android.app.ebridge.fragments.vital;

import dagger.android.b;

public abstract class VitalsFragmentProvider_ProvideFragmentFactory {
  private VitalsFragmentProvider_ProvideFragmentFactory() {
  }

  abstract b.b_2<?> bindAndroidInjectorFactory(VitalsFragmentSubcomponent.Builder builder);

  public interface VitalsFragmentSubcomponent
      extends b<VitalsFragment> {
    abstract class Builder extends b.a_2<VitalsFragment> {
    }
  }
}
