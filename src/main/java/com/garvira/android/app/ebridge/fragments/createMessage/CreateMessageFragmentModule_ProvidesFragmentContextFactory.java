/*
 * Dagger factory that produces the fragment Context on each get(). It takes a Context from
 * contextProvider, runs it through the module's providesFragmentContext, and rejects a null
 * result. create and the constructor only store the module and provider. The static
 * proxyProvidesFragmentContext does the actual provision.
 */
package com.garvira.android.app.ebridge.fragments.createMessage;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CreateMessageFragmentModule_ProvidesFragmentContextFactory implements Factory<Context> {
  private final CreateMessageFragmentModule module;

  private final Provider<Context> contextProvider;

  public CreateMessageFragmentModule_ProvidesFragmentContextFactory(
      CreateMessageFragmentModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Context get() {
    // A new Context is requested from the provider on every call; nothing is cached.
    return proxyProvidesFragmentContext(module, contextProvider.get());
  }

  public static CreateMessageFragmentModule_ProvidesFragmentContextFactory create(
      CreateMessageFragmentModule module, Provider<Context> contextProvider) {
    return new CreateMessageFragmentModule_ProvidesFragmentContextFactory(module, contextProvider);
  }

  public static Context proxyProvidesFragmentContext(CreateMessageFragmentModule instance,
      Context context) {
    // Throws with the given message if the module method returns null.
    return Preconditions.checkNotNull(instance.providesFragmentContext(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
