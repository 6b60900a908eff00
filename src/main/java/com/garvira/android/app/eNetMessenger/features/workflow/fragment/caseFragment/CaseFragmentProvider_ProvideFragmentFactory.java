/*
 * Declares an abstract binding method that takes CaseFragmentSubcomponent.Builder; the private
 * constructor keeps the class from being instantiated or extended outside itself.
 */
package com.garvira.android.app.eNetMessenger.features.workflow.fragment.caseFragment;

import android.support.v4.app.Fragment;

import dagger.android.b;

public abstract class CaseFragmentProvider_ProvideFragmentFactory {

  private CaseFragmentProvider_ProvideFragmentFactory() {}

  abstract b.b_2<? extends Fragment> bindAndroidInjectorFactory(
      CaseFragmentSubcomponent.Builder builder);

  public interface CaseFragmentSubcomponent extends b<CaseFragment> {

    abstract class Builder extends b.a<CaseFragment> {}
  }
}
