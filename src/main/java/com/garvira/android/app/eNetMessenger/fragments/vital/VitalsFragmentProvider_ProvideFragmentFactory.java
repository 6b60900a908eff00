/*
 * Binds VitalsFragment to a subcomponent whose Builder extends b.a, through an abstract method
 * that returns b.b_2. The private constructor blocks instances from outside.
 */
package com.garvira.android.app.eNetMessenger.fragments.vital;

import android.support.v4.app.Fragment;

import dagger.android.b;

public abstract class VitalsFragmentProvider_ProvideFragmentFactory {
  private VitalsFragmentProvider_ProvideFragmentFactory() {
  }

  abstract b.b_2<? extends Fragment> bindAndroidInjectorFactory(VitalsFragmentSubcomponent.Builder builder);

  public interface VitalsFragmentSubcomponent extends b<VitalsFragment> {
    abstract class Builder extends b.a<VitalsFragment> {
    }
  }
}
