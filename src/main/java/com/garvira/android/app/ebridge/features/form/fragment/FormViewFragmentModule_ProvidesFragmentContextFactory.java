/*
 * Supplies a Context through FormViewFragmentModule. get() resolves contextProvider on each call
 * and passes the result to providesFragmentContext. proxyProvidesFragmentContext then rejects a
 * null result with the message shown, so get() either returns a non-null Context or throws.
 * create() is the static way to build this factory from a module and a provider.
 */
package com.garvira.android.app.ebridge.features.form.fragment;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FormViewFragmentModule_ProvidesFragmentContextFactory
    implements Factory<Context> {
  private final FormViewFragmentModule module;

  private final Provider<Context> contextProvider;

  public FormViewFragmentModule_ProvidesFragmentContextFactory(
      FormViewFragmentModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Context get() {
    return proxyProvidesFragmentContext(module, contextProvider.get());
  }

  public static FormViewFragmentModule_ProvidesFragmentContextFactory create(
      FormViewFragmentModule module, Provider<Context> contextProvider) {
    return new FormViewFragmentModule_ProvidesFragmentContextFactory(module, contextProvider);
  }

  public static Context proxyProvidesFragmentContext(
      FormViewFragmentModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.providesFragmentContext(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
