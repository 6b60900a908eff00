/*
 * Factory for the fragment Context: get reads a Context from the provider and passes it through
 * the module's providesFragmentContext. The static create, provideInstance and proxy methods let
 * callers build the factory or the value without wiring an instance by hand.
 */
package com.garvira.android.app.eNetMessenger.fragments.destinations;

import android.content.Context;

import dagger.a.c;
import dagger.a.g;

import javax.a.a;

public final class DestinationListFragmentModule_ProvidesFragmentContextFactory implements
    c<Context> {
  private final DestinationListFragmentModule module;

  private final a<Context> contextProvider;

  public DestinationListFragmentModule_ProvidesFragmentContextFactory(
      DestinationListFragmentModule module, a<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override public Context get() {
    return provideInstance(module, contextProvider);
  }

  public static Context provideInstance(DestinationListFragmentModule module,
      a<Context> contextProvider) {
    // The provider is read on every call, so this factory keeps no cached value.
    return proxyProvidesFragmentContext(module, contextProvider.get());
  }

  public static DestinationListFragmentModule_ProvidesFragmentContextFactory create(
      DestinationListFragmentModule module, a<Context> contextProvider) {
    return new DestinationListFragmentModule_ProvidesFragmentContextFactory(module,
        contextProvider);
  }

  public static Context proxyProvidesFragmentContext(DestinationListFragmentModule instance,
      Context context) {
    // The module's result goes to g.c together with a message about null returns.
    return g.c(instance.providesFragmentContext(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
