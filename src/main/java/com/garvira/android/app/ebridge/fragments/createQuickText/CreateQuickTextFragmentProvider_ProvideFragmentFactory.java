/*
 * Dagger Android binding holder: the private constructor blocks instances, and the nested
 * subcomponent and builder supply, through bindAndroidInjectorFactory, the injector for
 * CreateQuickTextFragment.
 */
package com.garvira.android.app.ebridge.fragments.createQuickText;

import dagger.android.AndroidInjector;

public abstract class CreateQuickTextFragmentProvider_ProvideFragmentFactory {
  private CreateQuickTextFragmentProvider_ProvideFragmentFactory() {}

  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CreateQuickTextFragmentSubcomponent.Builder builder);

  public interface CreateQuickTextFragmentSubcomponent extends AndroidInjector<CreateQuickTextFragment> {
    abstract class Builder extends AndroidInjector.Builder<CreateQuickTextFragment> {
    }
  }
}
