/*
 * Dagger factory that yields a Context by taking one from the wrapped provider and passing it
 * through the module's providesFragmentContext. get delegates to the static proxy, which throws
 * with the given message if the module returns null. create is a static shortcut that pairs a
 * module instance with the context provider.
 */
package com.garvira.android.app.ebridge.fragments.createQuickText;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CreateQuickTextFragmentModule_ProvidesFragmentContextFactory implements Factory<Context> {
  private final CreateQuickTextFragmentModule module;

  private final Provider<Context> contextProvider;

  public CreateQuickTextFragmentModule_ProvidesFragmentContextFactory(
      CreateQuickTextFragmentModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public final Context get() {
    // Each call pulls a new value from contextProvider; this factory caches nothing.
    return proxyProvidesFragmentContext(module, contextProvider.get());
  }

  public static CreateQuickTextFragmentModule_ProvidesFragmentContextFactory create(
      CreateQuickTextFragmentModule module, Provider<Context> contextProvider) {
    return new CreateQuickTextFragmentModule_ProvidesFragmentContextFactory(module, contextProvider);
  }

  public static Context proxyProvidesFragmentContext(CreateQuickTextFragmentModule instance,
      Context context) {
    return Preconditions.checkNotNull(instance.providesFragmentContext(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
