/*
 * Links FormViewerFragment to an injector builder: bindAndroidInjectorFactory accepts the nested
 * subcomponent's Builder as an AndroidInjector.Factory. The private constructor blocks
 * instantiation.
 */
package com.garvira.android.app.ebridge.features.form.fragment;

import dagger.android.AndroidInjector;

public abstract class FormViewFragmentProvider_ProvideFragmentFactory {
  private FormViewFragmentProvider_ProvideFragmentFactory() {}

  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(FormViewerFragmentSubcomponent.Builder builder);

  public interface FormViewerFragmentSubcomponent extends AndroidInjector<FormViewerFragment> {
    abstract class Builder extends AndroidInjector.Builder<FormViewerFragment> {}
  }
}
